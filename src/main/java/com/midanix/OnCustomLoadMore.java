/*
 * The list adapter calls this when it binds the last row, to load more rows.
 */
package com.midanix;

public interface OnCustomLoadMore {
    void onLoadMore();
}
