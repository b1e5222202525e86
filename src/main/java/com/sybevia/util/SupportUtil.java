/*
 * Static helpers for screens. The two ad helpers read AdsSDK.getInstance() on every call and do
 * nothing while none exists. Both add a new child on every call, so a slot filled twice holds two
 * ads.
 */
package com.sybevia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsViewHolder;

public class SupportUtil {

    /**
     * Does not trim: a string of spaces is not empty.
     */
    public static boolean isEmptyOrNull(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network, or a network that is not connected all
        // count as not connected.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo == null || !networkInfo.isConnected();
    }

    public static void showToastCentre(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastInternet(Context context) {
        showToastCentre(context, "No Internet Connection");
    }

    /**
     * Shares the message, if any, followed by the app's store link.
     */
    public static void share(String message, Activity activity) {
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Example: message "Hi" gives "Hi", a newline, then the store link, while a null or empty
        // message gives the link alone.
        intent.putExtra(Intent.EXTRA_TEXT, isEmptyOrNull(message) ? link : message + "\n" + link);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Puts a banner into the slot and loads it, when ads are on.
     */
    public static void initAds(RelativeLayout rlBannerAds) {
        // With ads off no AdView is added at all, so the slot stays empty rather than hidden;
        // AdsTest expects a child count of 0.
        if (rlBannerAds != null && AdsSDK.getInstance() != null && AdsSDK.getInstance().isIS_ADS_ENABLED()) {
            AdView adView = new AdView(rlBannerAds.getContext());
            adView.setAdSize(AdSize.BANNER);
            rlBannerAds.addView(adView);
            adView.loadAd(AdsSDK.getAdRequest());
        }
    }

    /**
     * Puts adLayout into the slot and shows the cached native ad in it; AdsNative hides it when
     * there is none.
     */
    public static void loadNativeAd(RelativeLayout rlNativeAd, boolean isSmallNativeAd, int adLayout) {
        if (rlNativeAd != null && AdsSDK.getInstance() != null && AdsSDK.getInstance().getAdsNative() != null) {
            // Passing the slot as parent with attachToRoot false gives the view RelativeLayout
            // params before addView.
            View adView = LayoutInflater.from(rlNativeAd.getContext()).inflate(adLayout, rlNativeAd, false);
            rlNativeAd.addView(adView);
            // Unlike initAds, this does not check whether ads are enabled, so the layout is added
            // even with ads off; AdsTest expects that child to end up GONE.
            AdsSDK.getInstance().getAdsNative().bindAndCacheNativeAd(new NativeUnifiedAdsViewHolder(adView), isSmallNativeAd);
        }
    }
}
