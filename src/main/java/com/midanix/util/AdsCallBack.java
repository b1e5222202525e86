/*
 * refreshAdsCallBack() on AdsSDK calls this on each registered listener.
 */
package com.midanix.util;

public interface AdsCallBack {
    void onNativeAdsCache();
}
