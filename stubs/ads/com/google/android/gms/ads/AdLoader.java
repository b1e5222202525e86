/*
 * Stand-in for a class of Google's Mobile Ads SDK, which no registry here serves: just the
 * members this app calls, doing no network work. The README says what stubs/ holds.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Answers each load on the main thread, after loadAd returns: with the ad a caller handed to
 * serve(), or else with no fill.
 */
public class AdLoader {
    private static UnifiedNativeAd servedAd;

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        listener = builder.listener;
        adListener = builder.adListener;
    }

    /** The ad that every later load delivers; null brings back no fill. */
    public static void serve(UnifiedNativeAd ad) {
        servedAd = ad;
    }

    public void loadAd(AdRequest adRequest) {
        final UnifiedNativeAd ad = servedAd;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null && listener != null) {
                    listener.onUnifiedNativeAdLoaded(ad);
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored here, whereas the SDK's builder uses the unit id for
         * its requests.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The options are dropped, unlike the SDK, which applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
