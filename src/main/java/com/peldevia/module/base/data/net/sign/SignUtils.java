/*
 * Computes an HMAC-SHA256 signature over the parameters in sorted key order, then turns every
 * parameter, plus the signature, into a header with a prefixed, upper-case name.
 */
package com.peldevia.module.base.data.net.sign;

import com.peldevia.common.util.CryptoUtils;
import com.peldevia.common.util.ParamUtils;
import com.peldevia.module.base.data.net.ApiConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名工具类
 */
public final class SignUtils {
    public static Map<String, String> sign(Map<String, String> params)
            throws Exception {
        List<Map.Entry<String, String>> list = new ArrayList<>(params.entrySet());
        // Sorting by String.compareTo is case-sensitive, with upper case before lower case. The
        // signed string therefore does not depend on the iteration order of the input map.
        Collections.sort(list, (o1, o2) -> o1.getKey().compareTo(o2.getKey()));
        Map<String, String> sortMap = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : list) {
            sortMap.put(entry.getKey(), entry.getValue());
        }
        //计算签名
        String data = ParamUtils.build(sortMap);
        String requestId = sortMap.get("request_id");

        // params must contain request_id, or getBytes throws a NullPointerException. Its bytes in
        // the platform default charset form the key.
        SecretKeySpec signingKey = new SecretKeySpec(requestId.getBytes(), "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(signingKey);

        byte[] rawHmac = mac.doFinal(data.getBytes());
        String result = CryptoUtils.toHex(rawHmac);

        // Added after hashing, so the signature does not cover itself.
        sortMap.put("sign", result);

        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, String> entry : sortMap.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            // Example with a header name of X: request_id becomes X-REQUEST-ID, timestamp becomes
            // X-TIMESTAMP and sign becomes X-SIGN.
            headers.put((ApiConfig.getHeaderName() + "-" + k).toUpperCase().replaceAll("_", "-"), v);
        }
        return headers;
    }
}
