/*
 * Stand-in for a class of Google's Mobile Ads SDK, which no registry here serves: just the
 * members this app calls, doing no network work. The README says what stubs/ holds.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/** An ad with a headline and a call to action, with or without video; no other assets. */
public class UnifiedNativeAd {
    private final String headline;
    private final String callToAction;
    private final VideoController videoController;

    public UnifiedNativeAd(String headline, String callToAction, boolean hasVideo) {
        this.headline = headline;
        this.callToAction = callToAction;
        this.videoController = new VideoController(hasVideo);
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public String getBody() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }
}
