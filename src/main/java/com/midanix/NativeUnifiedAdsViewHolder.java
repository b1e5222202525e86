/*
 * Wraps an inflated native-ad layout for RecyclerView, finding the UnifiedNativeAdView and its
 * asset views by tag and registering the media, headline and call-to-action views with it.
 */
package com.midanix;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeUnifiedAdsViewHolder extends RecyclerView.ViewHolder {

    public UnifiedNativeAdView unifiedNativeAdView;
    RelativeLayout parent;

    public NativeUnifiedAdsViewHolder(View itemView) {
        super(itemView);
        // The item view must be a RelativeLayout or this cast throws; AdsNative hides this parent
        // when there is no ad to show.
        parent = (RelativeLayout) itemView;
        unifiedNativeAdView = itemView.findViewWithTag("unifiedNativeAdView");
        if (unifiedNativeAdView != null) {
            if (itemView.findViewWithTag("ad_media") != null) {
                unifiedNativeAdView.setMediaView(itemView.findViewWithTag("ad_media"));
            }
            if (itemView.findViewWithTag("ad_headline") != null) {
                unifiedNativeAdView.setHeadlineView(itemView.findViewWithTag("ad_headline"));
            }
            if (itemView.findViewWithTag("ad_call_to_action") != null) {
                unifiedNativeAdView.setCallToActionView(itemView.findViewWithTag("ad_call_to_action"));
            }


        }
    }

}
