/*
 * Lets a list tell its owner which row position was tapped.
 */
package com.sybevia.util;

public interface OnItemClick {
    void onItemClick(int position);
}
