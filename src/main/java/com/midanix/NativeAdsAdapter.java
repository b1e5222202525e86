/*
 * Lets a list supply its own ad layout. The super constructor gets zero for both of its layout
 * ids, and this class creates and binds the ad rows itself. Normal rows are still created and
 * bound by SingleNativeAdapter.
 */
package com.midanix;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A SingleNativeAdapter whose ad rows inflate adLayout and show the cached native ad.
 */
public abstract class NativeAdsAdapter extends SingleNativeAdapter {

    private final int adLayout;

    public NativeAdsAdapter(List list, int adLayout, OnCustomLoadMore onLoadMore) {
        super(list, 0, 0, onLoadMore);
        this.adLayout = adLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == ITEM_NATIVE_AD) {
            return new NativeUnifiedAdsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(adLayout, parent, false));
        }
        return super.onCreateViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof NativeUnifiedAdsViewHolder && AdsSDK.getInstance() != null
                && AdsSDK.getInstance().getAdsNative() != null) {
            // Binding happens only while an AdsSDK and its AdsNative exist, always with
            // isSmallNativeAd false; super still runs afterwards for every row, so its own bind
            // steps are kept.
            AdsSDK.getInstance().getAdsNative().bindAndCacheNativeAd((NativeUnifiedAdsViewHolder) viewHolder, false);
        }
        super.onBindViewHolder(viewHolder, position);
    }
}
