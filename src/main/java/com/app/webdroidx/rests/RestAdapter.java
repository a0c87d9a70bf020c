/*
 * Builds a Retrofit client for one call, GET api/get_config with an application_id query, whose
 * JSON Gson maps into CallbackConfig. Because the path is relative, baseUrl must end with a slash
 * or Retrofit rejects it.
 */
package com.app.webdroidx.rests;

import com.app.webdroidx.callbacks.CallbackConfig;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class RestAdapter {

    public static ApiInterface createApi(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    public interface ApiInterface {
        @GET("api/get_config")
        Call<CallbackConfig> getConfig(@Query("application_id") String applicationId);
    }

}
