/*
 * Keeps two slots, plain and video, each paired with the time it was stored, and judges freshness
 * from that time alone. Setting an ad does not set its time, so callers need both setters. A slot
 * whose time was never set has time 0 and so is never valid.
 */
package com.midanix.util;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * One non-video and one video native ad, each with the time it was cached.
 */
public class UnifiedNativeAdCache {
    /**
     * A native ad is shown for up to an hour after it was loaded.
     */
    private static final long MAX_AGE_MILLIS = 60 * 60 * 1000;

    private UnifiedNativeAd cachedUNA;
    private long cachedUNATime;
    private UnifiedNativeAd cacheVideoUNA;
    private long cacheVideoUNATime;

    public UnifiedNativeAd getCachedUNA() {
        return cachedUNA;
    }

    public void setCachedUNA(UnifiedNativeAd cachedUNA) {
        this.cachedUNA = cachedUNA;
    }

    public void setCachedUNATime(long cachedUNATime) {
        this.cachedUNATime = cachedUNATime;
    }

    public boolean isCachedUNAValid() {
        return isYoungEnough(cachedUNATime);
    }

    public UnifiedNativeAd getCacheVideoUNA() {
        return cacheVideoUNA;
    }

    public void setCacheVideoUNA(UnifiedNativeAd cacheVideoUNA) {
        this.cacheVideoUNA = cacheVideoUNA;
    }

    public void setCacheVideoUNATime(long cacheVideoUNATime) {
        this.cacheVideoUNATime = cacheVideoUNATime;
    }

    public boolean isCachedVideoUNAValid() {
        return isYoungEnough(cacheVideoUNATime);
    }

    private static boolean isYoungEnough(long cachedTime) {
        // Example: an ad stored 59 minutes ago gives an age of 3,540,000 ms, below 3,600,000, so
        // it is valid; at 61 minutes the age is 3,660,000 and it is not. A time in the future
        // gives a negative age and counts as valid.
        return System.currentTimeMillis() - cachedTime < MAX_AGE_MILLIS;
    }
}
