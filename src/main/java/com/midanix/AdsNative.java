/*
 * Loads native ads into a two-slot cache and copies a cached ad into an ad row's views.
 * cacheNativeAd starts an AdLoader whose success listener files each ad under the video or
 * non-video slot of UnifiedNativeAdCache. bindUnifiedNativeAd reads those slots, preferring the
 * video ad, and hands the chosen ad to populateUnifiedNativeAdView. bindAndCacheNativeAd chains
 * binding and then loading with short delays. Both binding and loading stop when AdsSDK reports
 * ads disabled.
 */
package com.midanix;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midanix.util.UnifiedNativeAdCache;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdsNative {
    private Context context;
    private String adId;
    private boolean isInstallAd;
    private boolean isContentAd;
    private boolean isVideoAd;
    private UnifiedNativeAdCache unifiedNativeAdCache;
    private AdLoader adLoader;
    /**
     * Becomes true after the first successful load of either kind, and nothing in this class sets
     * it back to false, so it does not say whether a cached ad is still valid.
     */
    private boolean isNativeAdCache = false;


    public AdsNative(Context context, String adId,
              boolean isInstallAd, boolean isContentAd, boolean isVideoAd) {
        this.context = context;
        this.adId = adId;
        this.isInstallAd = isInstallAd;
        this.isContentAd = isContentAd;
        this.isVideoAd = isVideoAd;
        unifiedNativeAdCache = new UnifiedNativeAdCache();
    }

    public boolean isNativeAdCache() {
        return isNativeAdCache;
    }

    /**
     * Shows the cached video ad if the cache reports it present and valid, else the non-video ad
     * under the same test. For example, with only a valid non-video ad, the first test fails and
     * the second branch fills the view and makes it and the parent visible. Ads disabled, a holder
     * without a unifiedNativeAdView, or no valid ad all set the parent to GONE, so the row takes
     * no space.
     */
    public void bindUnifiedNativeAd(NativeUnifiedAdsViewHolder nativeUnifiedAdsViewHolder, boolean isSmallNativeAd) {
        if (AdsSDK.getInstance().isIS_ADS_ENABLED()) {
            if (nativeUnifiedAdsViewHolder.unifiedNativeAdView != null) {
                if (unifiedNativeAdCache.getCacheVideoUNA() != null
                        && unifiedNativeAdCache.isCachedVideoUNAValid()) {
                    populateUnifiedNativeAdView(unifiedNativeAdCache.getCacheVideoUNA(),
                            nativeUnifiedAdsViewHolder.unifiedNativeAdView, isSmallNativeAd);
                    nativeUnifiedAdsViewHolder.unifiedNativeAdView.setVisibility(View.VISIBLE);
                    nativeUnifiedAdsViewHolder.parent.setVisibility(View.VISIBLE);
                } else if (unifiedNativeAdCache.getCachedUNA() != null
                        && unifiedNativeAdCache.isCachedUNAValid()) {
                    populateUnifiedNativeAdView(unifiedNativeAdCache.getCachedUNA(),
                            nativeUnifiedAdsViewHolder.unifiedNativeAdView, isSmallNativeAd);
                    nativeUnifiedAdsViewHolder.unifiedNativeAdView.setVisibility(View.VISIBLE);
                    nativeUnifiedAdsViewHolder.parent.setVisibility(View.VISIBLE);
                } else {
                    nativeUnifiedAdsViewHolder.parent.setVisibility(View.GONE);
                }
            } else {
                nativeUnifiedAdsViewHolder.parent.setVisibility(View.GONE);
            }
        } else {
            nativeUnifiedAdsViewHolder.parent.setVisibility(View.GONE);
        }
    }

    /**
     * Each asset branch runs only if that view is registered and has the expected widget type.
     * Holders built by NativeUnifiedAdsViewHolder register only media, headline and
     * call-to-action, so for them the body, icon, price, store, rating and advertiser branches do
     * nothing. A null ad or view returns without touching anything.
     */
    private void populateUnifiedNativeAdView(final UnifiedNativeAd nativeAd, final UnifiedNativeAdView adView, boolean isNativeAdSmall) {
        if (adView == null || nativeAd == null) {
            return;
        }

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        if (adView.getHeadlineView() != null
                && adView.getHeadlineView() instanceof TextView) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        }

        if (adView.getBodyView() != null
                && adView.getBodyView() instanceof TextView) {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        }

        if (adView.getCallToActionView() != null
                && adView.getCallToActionView() instanceof Button) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        }

        NativeAd.Image icon = nativeAd.getIcon();

        if (adView.getIconView() != null
                && adView.getIconView() instanceof ImageView) {
            // A missing icon is set to GONE, which the small-layout check below reads as a reason
            // to show media instead.
            if (icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

        }

        // Small layouts show either the media view or the icon, not both.
        if (isNativeAdSmall) {
            // Media wins when the ad has video, when no icon view is registered, or when the icon
            // was hidden above. For example, a non-video ad with an icon ends with media GONE and
            // icon VISIBLE.
            if ((nativeAd.getVideoController() != null && nativeAd.getVideoController().hasVideoContent())
                    || adView.getIconView() == null || adView.getIconView().getVisibility() == View.GONE) {
                if (adView.getMediaView() != null) {
                    adView.getMediaView().setVisibility(View.VISIBLE);
                }
                if (adView.getIconView() != null) {
                    adView.getIconView().setVisibility(View.GONE);

                }
            } else {
                if (adView.getMediaView() != null) {
                    adView.getMediaView().setVisibility(View.GONE);
                }
                if (adView.getIconView() != null) {
                    adView.getIconView().setVisibility(View.VISIBLE);

                }
            }
        }

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (adView.getPriceView() != null
                && adView.getPriceView() instanceof TextView) {
            // Missing optional assets use INVISIBLE rather than GONE, so the view keeps its space
            // and the layout does not shift.
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());

            }
        }

        if (adView.getStoreView() != null
                && adView.getStoreView() instanceof TextView) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (adView.getStarRatingView() != null
                && adView.getStarRatingView() instanceof RatingBar) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

        }

        if (adView.getAdvertiserView() != null
                && adView.getAdvertiserView() instanceof TextView) {
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);


    }

    /**
     * Starts one asynchronous load and returns at once; the result arrives in the listener below.
     * isVideo only adds options that start video muted as AdsSDK configures; it does not choose
     * the slot.
     */
    public void cacheNativeAd(boolean isVideo) {
        if (adId == null || !AdsSDK.getInstance().isIS_ADS_ENABLED()) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(final UnifiedNativeAd nativeAd) {
                // The slot follows the loaded ad's own video content, so a video-enabled load can
                // still fill the non-video slot. A new ad replaces what the slot held, with its
                // load time recorded alongside.
                if (nativeAd.getVideoController().hasVideoContent()) {
                    unifiedNativeAdCache.setCacheVideoUNA(nativeAd);
                    unifiedNativeAdCache.setCacheVideoUNATime(System.currentTimeMillis());
                } else {
                    unifiedNativeAdCache.setCachedUNA(nativeAd);
                    unifiedNativeAdCache.setCachedUNATime(System.currentTimeMillis());
                }
                isNativeAdCache = true;
                AdsSDK.getInstance().refreshAdsCallBack();
            }
        });
        if (isVideo) {
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(AdsSDK.getInstance().isStartVideoAdsMuted())
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);
        }
        initAd(builder);
    }

    /**
     * After 10 ms this binds whatever is already cached, and 100 ms after that it starts a
     * video-enabled load, so if nothing was cached before, the row is hidden and the new ad only
     * serves later binds. It works on the AdsNative held by AdsSDK, not on this instance. The
     * no-argument Handler needs a Looper on the calling thread.
     */
    public void bindAndCacheNativeAd(NativeUnifiedAdsViewHolder nativeUnifiedAdsViewHolder, boolean isSmallNativeAd) {
        if (AdsSDK.getInstance() != null && AdsSDK.getInstance().getAdsNative() != null) {
            if (nativeUnifiedAdsViewHolder != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdsSDK.getInstance().getAdsNative().bindUnifiedNativeAd(nativeUnifiedAdsViewHolder, isSmallNativeAd);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AdsSDK.getInstance().getAdsNative().cacheNativeAd(true);
                            }
                        }, 100);
                    }
                }, 10);

            }
        }
    }

    /**
     * On failure the listener only logs the error code, leaving the cache untouched with no retry.
     * Each call replaces adLoader.
     */
    private void initAd(AdLoader.Builder builder) {
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.i("Nativeload failed", "" + errorCode);
            }
        }).build();
        adLoader.loadAd(AdsSDK.getAdRequest());
    }

}
