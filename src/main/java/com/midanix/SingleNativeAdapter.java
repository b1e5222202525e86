/*
 * Base RecyclerView adapter that mixes caller rows with native ad rows. Items that are
 * BaseAdModelClass with model id 1 get the ad type; subclasses create and bind every other row,
 * while AdsViewHolder builds and fills ad rows when it is created. Binding the last position also
 * asks the load-more callback for more data.
 */
package com.midanix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SingleNativeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_NATIVE_AD = 1;

    private List list;
    private OnCustomLoadMore onLoadMore;


    public SingleNativeAdapter(List list, int numberPerAds, int rowsPerAds, OnCustomLoadMore onLoadMore) {
        this.list = list;
        this.onLoadMore = onLoadMore;

    }

    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int type);

    @Override
    public int getItemViewType(int position) {
        // Positions past the list end, items that are not BaseAdModelClass and other model ids all
        // fall back to ITEM_NORMAL.
        if (list != null && list.size() > position && list.get(position) instanceof BaseAdModelClass) {
            if (((BaseAdModelClass) list.get(position)).getModelId() == 1) {
                return ITEM_NATIVE_AD;
            } else {
                return ITEM_NORMAL;
            }
        }
        return ITEM_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == ITEM_NORMAL) {
            return onAbstractCreateViewHolder(parent, type);
        }
        // Every type other than ITEM_NORMAL gets an ad holder built on a bare RelativeLayout, which
        // the holder fills with the native ad layout.
        return new AdsViewHolder(new RelativeLayout(parent.getContext()));
    }

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, final int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Ad holders skip binding, so in this adapter an ad row is only filled when its holder is
        // created.
        if (!(viewHolder instanceof AdsViewHolder)) {
            onAbstractBindViewHolder(viewHolder, position);
        }
        // Fires each time the last position binds, whether it is an ad row or not; the list must
        // be non-null here.
        if (onLoadMore != null) {
            if (position == list.size() - 1) {
                onLoadMore.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class AdsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;

        public AdsViewHolder(View view) {
            super(view);
            relativeLayout = (RelativeLayout) view;
            // Without an AdsSDK or its AdsNative the row stays an empty RelativeLayout; otherwise
            // the ad layout is added and bound as a large layout.
            if (AdsSDK.getInstance() != null && AdsSDK.getInstance().getAdsNative() != null) {
                View adView = LayoutInflater.from(view.getContext()).inflate(R.layout.native_list_ad_app_install, relativeLayout, false);
                relativeLayout.addView(adView);
                AdsSDK.getInstance().getAdsNative().bindAndCacheNativeAd(new NativeUnifiedAdsViewHolder(adView), false);
            }
        }
    }
}
