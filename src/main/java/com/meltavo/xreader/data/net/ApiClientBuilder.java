/*
 * RetrofitClientFactory subclass that passes the common headers, Gson and SignInterceptor to the
 * superclass. Its createHttpClientBuilder override returns the superclass builder unchanged, so
 * the superclass alone configures the client.
 */
package com.meltavo.xreader.data.net;

import com.google.gson.Gson;
import com.peldevia.module.base.data.net.RetrofitClientFactory;
import com.peldevia.module.base.data.net.sign.SignInterceptor;

import java.util.Map;

import okhttp3.OkHttpClient;

public final class ApiClientBuilder extends RetrofitClientFactory {

    public ApiClientBuilder(Map<String, String> commonHeaders, Gson gson, SignInterceptor clientSignBuilder) {
        super(commonHeaders, gson, clientSignBuilder);
    }

    @Override
    public OkHttpClient.Builder createHttpClientBuilder() {
        return super.createHttpClientBuilder();
    }

}
