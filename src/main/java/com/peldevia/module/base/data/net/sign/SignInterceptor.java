package com.peldevia.module.base.data.net.sign;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.ab;
import okhttp3.u;
import okhttp3.z;

/**
 * 签名
 */
public class SignInterceptor implements u {

    private Map<String, String> headers;

    public SignInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public ab intercept(u.a chain) throws IOException {
        return chain.proceed(signRequest(chain.request()));
    }

    private z signRequest(z oldRequest) throws IOException {
        z.a newRequestBuilder = oldRequest.f();
        Map<String, String> mapHeader = new HashMap<>(headers);
        mapHeader.put("request_id", UUID.randomUUID().toString().replaceAll("-", ""));
        mapHeader.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        try {
            Map<String, String> newHeaderMap = SignUtils.sign(mapHeader);
            for (Map.Entry<String, String> entry : newHeaderMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if(value != null) {
                    newRequestBuilder.b(key, value);
                }
            }
            return build(newRequestBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("make header fail-->" + e.getMessage());
        }
    }

    public z build(z.a newRequest) {
        return newRequest.b();
    }

}
