/*
 * Builds the OkHttp client and the single Retrofit instance used for API calls.
 * createHttpClientBuilder applies the ApiConfig timeouts, the signing, logging and progress
 * interceptors, hostname verification and an SSL config. getRetrofit builds Retrofit on its first
 * call from the base URL, the refresh call adapter and a Gson converter that receives the shared
 * headers. Later calls reuse that same instance.
 */
package com.peldevia.module.base.data.net;

import com.google.gson.Gson;
import com.peldevia.common.util.Logger;
import com.peldevia.module.base.data.net.converter.GsonConverterFactory;
import com.peldevia.module.base.data.net.progress.ProgressInterceptor;
import com.peldevia.module.base.data.net.retry.RefreshCallAdapterFactory;
import com.peldevia.module.base.data.net.sign.SignInterceptor;
import com.peldevia.module.base.data.net.ssl.HttpsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitClientFactory {

    private Map<String, String> headers;
    private Gson gson;
    private Retrofit retrofit;
    private SignInterceptor headerInterceptor;

    /**
     * The headers map and Gson go to the converter factory. The interceptor is added to every
     * client this factory builds.
     */
    public RetrofitClientFactory(Map<String, String> headers, Gson gson, SignInterceptor headerInterceptor) {
        this.headers = headers;
        this.gson = gson;
        this.headerInterceptor = headerInterceptor;
    }

    public OkHttpClient.Builder createHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // All three timeouts read ApiConfig.timeoutSeconds each time a builder is made, 20 seconds
        // by default.
        builder.connectTimeout(ApiConfig.timeoutSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(ApiConfig.timeoutSeconds, TimeUnit.SECONDS);
        builder.readTimeout(ApiConfig.timeoutSeconds, TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Full bodies are logged only when Logger reports itself enabled. Otherwise logging is
        // off.
        loggingInterceptor.setLevel(Logger.isEnabled() ?
                HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Application interceptors run in the order they are added, so the signing interceptor
        // changes the request before the logger sees it.
        builder.addInterceptor(headerInterceptor);
        builder.addInterceptor(loggingInterceptor);
        // As a network interceptor it wraps the actual transfer, closest to the wire.
        builder.addNetworkInterceptor(new ProgressInterceptor());
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Delegates to the platform default verifier, so the usual host-name check
                // applies.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        HttpsUtils.SslConfig sslConfig = HttpsUtils.createSslConfig();
        builder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
        return builder;
    }


    public final Retrofit getRetrofit() {
        // Built once, lazily. The base URL is read only at this moment.
        if (retrofit == null) {
            String baseUrl = ApiConfig.getBaseUrl();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(createHttpClientBuilder().build());

            List<Converter.Factory> factories = new ArrayList<>();
            for (Converter.Factory factory : factories) {
                retrofitBuilder.addConverterFactory(factory);
            }

            // Retrofit tries converter factories in the order they are added, so any factories
            // from the list above come before the Gson one.
            retrofit = retrofitBuilder
                    .addCallAdapterFactory(RefreshCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(headers, gson))
                    .build();
        }
        return retrofit;
    }
}
