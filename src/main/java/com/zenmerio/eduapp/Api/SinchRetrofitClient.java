/*
 * Builds, once per process, the Retrofit instance used for the Sinch calling endpoints in Api.
 * Every request made through it passes through BasicAuthInterceptor with this class's key and
 * secret, and has long timeouts. Callers get the single instance from mInstance() and then an Api
 * proxy from getapi().
 */
package com.zenmerio.eduapp.Api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SinchRetrofitClient {
    /**
     * The base URL can be replaced through the eduapp.sinch.url system property. It must end in
     * "/" so that the relative "v1/..." paths are appended to it and do not replace its last
     * segment.
     */
    private static final String BASE_URL = System.getProperty("eduapp.sinch.url", "https://callingapi.sinch.com/");
    private static final String USER_NAME = "YOUR_SINCH_APP_KEY";
    private static final String PASSWORD = "YOUR_SINCH_APP_SECRET";
    private static SinchRetrofitClient mInstance;
    private Retrofit retrofit;

    private SinchRetrofitClient() {
        // An OkHttp interceptor runs on every request, so each conference or call request carries
        // these credentials. Reads may take up to 300 s, while connecting and writing are limited
        // to 100 s.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor(USER_NAME, PASSWORD))
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(100, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized, so two threads calling this at the same time cannot build two clients.
     */
    public static synchronized SinchRetrofitClient mInstance() {
        if (mInstance == null) {
            mInstance = new SinchRetrofitClient();
        }
        return mInstance;
    }

    /**
     * Creates a new proxy on each call, but every proxy shares the one Retrofit and OkHttp client.
     */
    public Api getapi() {
        return retrofit.create(Api.class);
    }
}
