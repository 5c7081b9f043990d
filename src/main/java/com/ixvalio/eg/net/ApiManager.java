/*
 * Builds one Retrofit-backed ApiService on the first getInstance call, using Gson for JSON and
 * RxJava 2 call adapters. Every request goes through an OkHttp client that adds a token header.
 */
package com.ixvalio.eg.net;

import com.ixvalio.eg.utils.UserInfoUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    private static final String BASE_URL = "http://api.app.example/";
    private static ApiManager instance;
    public ApiService mApiServer;

    /**
     * The interceptor reads the token for each request rather than once here, so a token saved
     * later is sent without rebuilding the client.
     */
    private ApiManager() {
        //每个请求都带上 token
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", UserInfoUtils.getToken()).build()))
                .build();
        mApiServer = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }
}
