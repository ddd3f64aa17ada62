/*
 * Adds signature headers to each outgoing request and keeps that call's response in a thread-local
 * for later pickup. signRequest copies the configured headers and adds a fresh request id and a
 * timestamp in seconds. It passes them to SignUtils.sign and sets every non-null result as a
 * request header. intercept then proceeds with the signed request and stores the response before
 * returning it.
 */
package com.peldevia.module.base.data.net.sign;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 签名
 */
public class SignInterceptor implements Interceptor {

    /**
     * Base header values, copied on each request, so signing does not write into the map the
     * caller passed in.
     */
    private Map<String, String> headers;

    public SignInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * The raw response of the call this thread ran last. Retrofit converts a body on the thread
     * that ran its call, so ResponseBeanBodyConverter reads the signed request back from here.
     */
    private static final ThreadLocal<Response> RAW_RESPONSE = new ThreadLocal<>();

    /**
     * Returns null when nothing has been stored on this thread since the last take. Clearing the
     * slot keeps a later call on a reused thread from picking up an old response.
     */
    public static Response takeRawResponse() {
        Response response = RAW_RESPONSE.get();
        RAW_RESPONSE.remove();
        return response;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(signRequest(chain.request()));
        RAW_RESPONSE.set(response);
        return response;
    }

    private Request signRequest(Request oldRequest) throws IOException {
        Request.Builder newRequestBuilder = oldRequest.newBuilder();
        Map<String, String> mapHeader = new HashMap<>(headers);
        // A UUID without dashes gives 32 hex characters. SignUtils.sign also uses it as the HMAC
        // key, so each request is signed with its own key.
        mapHeader.put("request_id", UUID.randomUUID().toString().replaceAll("-", ""));
        mapHeader.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        try {
            Map<String, String> newHeaderMap = SignUtils.sign(mapHeader);
            for (Map.Entry<String, String> entry : newHeaderMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if(value != null) {
                    // header() replaces any existing header of the same name instead of adding a
                    // second one.
                    newRequestBuilder.header(key, value);
                }
            }
            return build(newRequestBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            // Any signing failure, including a missing algorithm, becomes an IOException, so
            // OkHttp reports it as a failed call.
            throw new IOException("make header fail-->" + e.getMessage());
        }
    }

    public Request build(Request.Builder newRequest) {
        return newRequest.build();
    }

}
