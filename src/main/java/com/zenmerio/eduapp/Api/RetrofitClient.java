/*
 * Holds one Retrofit instance with Gson conversion and long OkHttp timeouts, and callers reach the
 * Api interface through mInstance().getapi(). The first call to mInstance builds it, and
 * synchronized stops two threads from building two.
 */
package com.zenmerio.eduapp.Api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily created singleton for the app's own server. BASE_URL comes from the system property
 * eduapp.api.url.
 */
public class RetrofitClient {
    /**
     * Without the property, requests go to the loopback address on port 8080.
     */
    private static final String BASE_URL = System.getProperty("eduapp.api.url", "http://127.0.0.1:8080/");
    private static RetrofitClient mInstance;
    private Retrofit retrofit;

    private RetrofitClient() {
        // Allows up to 100 s to connect or write and 300 s to read, so a slow answer waits rather
        // than failing.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(100, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient mInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public Api getapi() {
        return retrofit.create(Api.class);
    }
}
