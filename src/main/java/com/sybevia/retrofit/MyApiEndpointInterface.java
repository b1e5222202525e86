/*
 * Declares the Retrofit calls. The first takes a full URL that replaces the base URL. The second
 * adds cat_id and page as query parameters to the base URL.
 */
package com.sybevia.retrofit;

import com.sybevia.model.Content;
import com.sybevia.model.NetworkConfigBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MyApiEndpointInterface {

    @GET
    Call<NetworkConfigBean> getNetworkConfig(@Url String url);

    @GET("api/get-content-by-category")
    Call<List<Content>> getContentByCategoryId(@Query("cat_id") int catId, @Query("page") int page);
}
