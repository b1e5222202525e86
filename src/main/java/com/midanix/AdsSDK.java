/*
 * Shares ad state across the app: whether ads are on, the mute flag for video ads, the one
 * AdsNative and the named callbacks. The constructor stores itself in a static field, so
 * getInstance() returns null until an AdsSDK is built and afterwards returns whichever was built
 * last. setIS_ADS_ENABLED(true) only works once an instance exists, since it starts caching
 * through the AdsNative that the constructor made.
 */
package com.midanix;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.midanix.util.AdsCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's ads: the one native ad cache and the callbacks told when it fills. The last instance
 * created is the one getInstance() returns.
 */
public class AdsSDK {
    private static final int PAGE_COUNT_SHOW_ADS = 3;
    private static AdsSDK adsSDK;

    private final AdsNative adsNative;
    private final boolean isStartVideoAdsMuted;
    /**
     * LinkedHashMap runs the callbacks in the order they were first registered, and putting a name
     * again keeps that name's original place.
     */
    private final Map<String, AdsCallBack> adsCallBacks = new LinkedHashMap<>();
    private boolean IS_ADS_ENABLED = false;
    private int pageCount;

    /**
     * The package name keys the app's native ad unit.
     */
    public AdsSDK(Context context, boolean isStartVideoAdsMuted, String packageName) {
        this.isStartVideoAdsMuted = isStartVideoAdsMuted;
        adsNative = new AdsNative(context, packageName, true, true, true);
        adsSDK = this;
    }

    public static AdsSDK getInstance() {
        return adsSDK;
    }

    public static AdRequest getAdRequest() {
        // Each call builds a new, empty request.
        return new AdRequest.Builder().build();
    }

    public boolean isIS_ADS_ENABLED() {
        return IS_ADS_ENABLED;
    }

    /**
     * Enabling ads starts filling the native ad cache.
     */
    public void setIS_ADS_ENABLED(boolean isAdsEnabled) {
        IS_ADS_ENABLED = isAdsEnabled;
        if (isAdsEnabled) {
            // Only enabling starts a cache fill; disabling calls nothing on adsNative and leaves
            // whatever is cached in place.
            adsNative.cacheNativeAd(true);
        }
    }

    public boolean isStartVideoAdsMuted() {
        return isStartVideoAdsMuted;
    }

    public AdsNative getAdsNative() {
        return adsNative;
    }

    public int getPAGE_COUNT_SHOW_ADS() {
        return PAGE_COUNT_SHOW_ADS;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * One callback per name; a second one under the same name replaces the first.
     */
    public void setAdsCallBack(String name, AdsCallBack adsCallBack) {
        adsCallBacks.put(name, adsCallBack);
    }

    public void removeAdsCallBack(String name) {
        adsCallBacks.remove(name);
    }

    /**
     * Calls every registered callback. It walks a copy, so a callback may remove itself.
     */
    public void refreshAdsCallBack() {
        for (AdsCallBack adsCallBack : new ArrayList<>(adsCallBacks.values())) {
            adsCallBack.onNativeAdsCache();
        }
    }
}
