/*
 * Holds one process-wide instance, reached through getInstance, that owns the Retrofit endpoint
 * interface, a lazily built Gson and an AdsSDK created on demand. onCreate stores the instance and
 * builds the endpoint interface before any activity runs. invalidateApiUrl asks a config service
 * for a host, stores it in AppPreferences, tells RetrofitServiceGenerator to change its base URL
 * and rebuilds the interface, so later getApiEndpointInterface calls return the new one.
 */
package com.sybevia;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.midanix.AdsSDK;
import com.google.gson.Gson;
import com.sybevia.model.NetworkConfigBean;
import com.sybevia.retrofit.MyApiEndpointInterface;
import com.sybevia.retrofit.RetrofitServiceGenerator;
import com.sybevia.util.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static AppApplication appApplication;
    private AdsSDK adsSDK = null;
    private MyApiEndpointInterface apiEndpointInterface;
    private Gson gson;

    public static AppApplication getInstance() {
        return appApplication;
    }

    public MyApiEndpointInterface getApiEndpointInterface() {
        return apiEndpointInterface;
    }

    public Gson getGson() {
        // Built on first request and reused, so SubjectActivity's cache reads and writes share one
        // Gson.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appApplication = this;
        createApiEndPoints();
        initHomeData();
    }

    public void init() {
        initAds();
    }

    public void initAds() {
        // create ads with valid package name
        if (adsSDK == null) {
            adsSDK = new AdsSDK(this, false, getPackageName());
            adsSDK.setIS_ADS_ENABLED(true);
            AdsSDK.getInstance().setPageCount(adsSDK.getPAGE_COUNT_SHOW_ADS());
        }
    }

    public AdsSDK getAdsSDK() {
        return adsSDK;
    }

    public void initHomeData() {
    }

    public void invalidateApiUrl(boolean isAppLive) {
        // The request URL is getUrl's address with the package name appended as the id value.
        Call<NetworkConfigBean> response = apiEndpointInterface.getNetworkConfig(getUrl(isAppLive) + getPackageName());
        response.enqueue(new Callback<NetworkConfigBean>() {
            @Override
            public void onResponse(@NonNull Call<NetworkConfigBean> call, @NonNull Response<NetworkConfigBean> response) {
                if (response.body() != null) {
                    NetworkConfigBean networkConfigBean = response.body();
                    // An empty host is ignored and the current base URL is kept; a failed request
                    // also leaves everything unchanged.
                    if (networkConfigBean != null && !networkConfigBean.getAppHost().equalsIgnoreCase("")) {
                        AppPreferences.setBaseUrl(appApplication, networkConfigBean.getAppHost());
                        RetrofitServiceGenerator.changeApiBaseUrl();
                        AppApplication.this.createApiEndPoints();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<NetworkConfigBean> call, @NonNull Throwable t) {

            }
        });
    }

    private void createApiEndPoints() {
        apiEndpointInterface = RetrofitServiceGenerator.createService(MyApiEndpointInterface.class);
    }

    private String getUrl(boolean isAppLive) {
        return "https://www.config-host.example/api/get-result-app-config?id=";
    }
}
