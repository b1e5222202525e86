/*
 * Keeps one shared Retrofit, built on first use and rebuilt by changeApiBaseUrl(). Services
 * already created keep their old host, so after a new base URL is stored, callers need to rebuild
 * and then create their services again.
 */
package com.sybevia.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.sybevia.AppApplication;
import com.sybevia.util.AppPreferences;
import com.sybevia.util.SupportUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API services on the stored base URL, or AppPreferences.BASE_URL while none is
 * stored. Their callbacks run on the main thread.
 */
public class RetrofitServiceGenerator {
    private static Retrofit retrofit;

    public static <S> S createService(Class<S> serviceClass) {
        if (retrofit == null) {
            changeApiBaseUrl();
        }
        return retrofit.create(serviceClass);
    }

    /**
     * Takes the base URL stored now; services created after this call use it.
     */
    public static void changeApiBaseUrl() {
        AppApplication application = AppApplication.getInstance();
        String baseUrl = AppPreferences.getBaseUrl(application);
        // Only null or "" fall back to the default, so a blank string is kept. Retrofit's builder
        // throws on a base URL that does not parse or whose path does not end in a slash.
        if (SupportUtil.isEmptyOrNull(baseUrl)) {
            baseUrl = AppPreferences.BASE_URL;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(application.getGson()))
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
