/*
 * Builds the home screen from one of four layouts picked by an integer theme resource, wires its
 * tiles to one click handler and fills a native ad slot. Paper tiles start SubjectActivity with a
 * category id, title and the theme number, while the rate, update, share and more-apps tiles go to
 * store or share intents. The ad slot is filled at once when AdsSDK already holds a cached native
 * ad; otherwise the fragment registers itself as an AdsCallBack under its class name, and
 * onNativeAdsCache unregisters and retries at most once.
 */
package com.sybevia.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.midanix.AdsSDK;
import com.midanix.util.AdsCallBack;
import com.sybevia.R;
import com.sybevia.activity.SubjectActivity;
import com.sybevia.util.SupportUtil;

public class HomeFragment extends Fragment implements View.OnClickListener, AdsCallBack {

    private View view;
    private Activity activity;

    private RelativeLayout rlNativeAd;

    /**
     * Replaced in onCreateView by the theme resource before it indexes layoutRes, so that resource
     * must be 1 to 4.
     */
    private int themePosition = 1;
    private boolean isNativeCallBack = false;

    private int[] layoutRes = new int[]{R.layout.frag_home_1, R.layout.frag_home_2, R.layout.frag_home_3, R.layout.frag_home_4};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        initDataFromArgs();

        view = inflater.inflate(layoutRes[themePosition - 1], container, false);
        activity = getActivity();

        initView();
        loadNativeAds();

        return view;
    }

    private void initDataFromArgs() {
        themePosition = getActivity().getResources().getInteger(R.integer.theme);
    }

    private void initView() {
        rlNativeAd = view.findViewById(R.id.rl_native_ads);

        view.findViewById(R.id.ll_sample_paper_10).setOnClickListener(this);
        view.findViewById(R.id.ll_sample_paper_12).setOnClickListener(this);
        view.findViewById(R.id.ll_pre_paper_10).setOnClickListener(this);
        view.findViewById(R.id.ll_pre_paper_12).setOnClickListener(this);
        view.findViewById(R.id.ll_rate).setOnClickListener(this);
        view.findViewById(R.id.ll_share).setOnClickListener(this);
        view.findViewById(R.id.ll_more_app).setOnClickListener(this);

        // Only some of the four layouts contain an update tile, so it is wired only when the
        // lookup finds it.
        if (view.findViewById(R.id.ll_update) != null) {
            view.findViewById(R.id.ll_update).setOnClickListener(this);
        }
    }

    private void loadNativeAds() {
        if (AdsSDK.getInstance() != null && AdsSDK.getInstance().getAdsNative() != null) {
            if (rlNativeAd != null && AdsSDK.getInstance().getAdsNative().isNativeAdCache()) {
                SupportUtil.loadNativeAd(rlNativeAd, true, R.layout.native_list_ad_app_install);
            } else if (!isNativeCallBack) {
                AdsSDK.getInstance().setAdsCallBack(this.getClass().getName(), this);
            }
        }
    }

    @Override
    public void onNativeAdsCache() {
        // The flag makes only the first notification act; once it is set, loadNativeAds either
        // shows the cached ad or does nothing, and never registers again.
        if (!isNativeCallBack) {
            isNativeCallBack = true;
            if (AdsSDK.getInstance() != null) {
                AdsSDK.getInstance().removeAdsCallBack(this.getClass().getName());
            }
            loadNativeAds();
        }

    }

    /**
     * The callback is registered on the app-wide AdsSDK, so it is removed with the view it fills.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (AdsSDK.getInstance() != null) {
            AdsSDK.getInstance().removeAdsCallBack(this.getClass().getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Being offline only triggers a toast; the switch below still runs, so the tap is handled
        // either way.
        if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        }

        switch (v.getId()) {
            case R.id.ll_sample_paper_10:
                openActivity(getResources().getInteger(R.integer.sample_paper_10), getString(R.string.text_1));
                break;
            case R.id.ll_sample_paper_12:
                openActivity(getResources().getInteger(R.integer.sample_paper_12), getString(R.string.text_2));
                break;
            case R.id.ll_pre_paper_10:
                openActivity(getResources().getInteger(R.integer.pre_paper_10), getString(R.string.text_3));
                break;
            case R.id.ll_pre_paper_12:
                openActivity(getResources().getInteger(R.integer.pre_paper_12), getString(R.string.text_4));
                break;
            case R.id.ll_rate:
            // The update tile shares the rating action, so both open this app's store listing.
            case R.id.ll_update:
                rateUs();
                break;
            case R.id.ll_share:
                SupportUtil.share("", activity);
                break;
            case R.id.ll_more_app:
                moreApps();
                break;

        }
    }

    private void rateUs() {
        try {
            // The market scheme needs a store app to handle it; without one,
            // ActivityNotFoundException is caught and only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void moreApps() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
        activity.startActivity(intent);
    }

    private void openActivity(int cat_id, String title) {
        Intent intent = new Intent(activity, SubjectActivity.class);
        // These extras carry the category id, the theme number read at creation and the screen
        // title.
        intent.putExtra("cat_id", cat_id);
        intent.putExtra("theme_type", themePosition);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
