/*
 * Parses a response as a ResponseBean envelope and returns only its result converted to the target
 * type, or throws when the status is not the configured success value. For each body it takes the
 * raw response from SignInterceptor. If the original request carried the encrypt header set to 1,
 * the body is decrypted with a key cut from the sign header before parsing; otherwise it is read
 * as plain JSON. The two flags set by the factory decide what a successful but empty result
 * becomes.
 */
package com.peldevia.module.base.data.net.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.peldevia.common.util.CryptoUtils;
import com.peldevia.common.util.Logger;
import com.peldevia.module.base.data.exception.RetrofitException;
import com.peldevia.module.base.data.model.ResponseBean;
import com.peldevia.module.base.data.net.ApiConfig;
import com.peldevia.module.base.data.net.sign.SignInterceptor;

import java.io.IOException;
import java.security.InvalidParameterException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ResponseBeanBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final TypeAdapter<ResponseBean> responseBeanAdapter;
    /**
     * Set only through the four-argument constructor; the two-argument one leaves both flags
     * false.
     */
    private boolean emptyAsCollection;
    private boolean ignoreResult;

    ResponseBeanBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
        // The envelope adapter is the same for every method, while adapter targets the method's
        // declared type.
        responseBeanAdapter = gson.getAdapter(ResponseBean.class);
        Logger.debug("GsonResponseBodyConverter: ");
    }

    @Override
    public final T convert(ResponseBody value) throws IOException {
        return parseBody(value);
    }

    ResponseBeanBodyConverter(Gson gson, TypeAdapter<T> adapter, boolean emptyAsCollection, boolean ignoreResult) {
        this(gson, adapter);
        this.emptyAsCollection = emptyAsCollection;
        this.ignoreResult = ignoreResult;
    }

    private T parseBody(ResponseBody body) throws IOException {
        try {
            // The request headers are read from the raw response of the call this body came
            // from. A body converted outside a call is parsed as plain JSON.
            okhttp3.Response rawResponse = SignInterceptor.takeRawResponse();
            if (rawResponse != null) {
                okhttp3.Request headers = rawResponse.request();
                if ("1".equals(headers.header(ApiConfig.getHeaderName() + "-ENCRYPT"))) {
                    return decryptBody(body, headers);
                }
                return parsePlainBody(body);
            }
            return parsePlainBody(body);
        } catch (Exception e) {
            if (e instanceof RetrofitException) {
                throw e;
            }
            throw RetrofitException.fromDataParseError(new Exception(e.getMessage() + "-->" + body.string()));
        } finally {
            body.close();
        }
    }

    private T decryptBody(ResponseBody body, okhttp3.Request headers) throws IOException {
        String json;
        try {
            String encryptKey = headers.header(ApiConfig.getHeaderName() + "-SIGN");
            if (TextUtils.isEmpty(encryptKey)) {
                throw new InvalidParameterException("处理安全错误101");
            }
            // Only the first 32 characters of the sign header serve as the key; a shorter header
            // throws here and is reported as error 100.
            encryptKey = encryptKey.substring(0, 32);
            String encrypted = new String(body.bytes());
            json = CryptoUtils.decrypt(encrypted, encryptKey);
            Logger.debugFormat("OKHTTP-DECRYPT", json);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("处理安全错误100");
        }
        // A null from decrypt is kept apart from a thrown failure, so it gets its own error.
        if (json == null) {
            throw new RuntimeException("处理安全错误102");
        }
        return unwrapBean(responseBeanAdapter.fromJson(json));
    }

    private T parsePlainBody(ResponseBody body) throws IOException {
        JsonReader reader = gson.newJsonReader(body.charStream());
        return unwrapBean(responseBeanAdapter.read(reader));
    }

    @SuppressWarnings("unchecked")
    private T unwrapBean(ResponseBean data) throws IOException {
        // A status equal to ApiConfig.successStatus counts as success. Any other status throws a
        // server error that carries the whole bean.
        if (data.getStatus() == ApiConfig.successStatus) {
            // With ignoreResult set, the result is never read and the caller gets Boolean.TRUE
            // cast to T.
            if (ignoreResult) {
                return (T) Boolean.TRUE;
            }
            Object result = data.getResult();
            // A missing result and an empty string both count as empty.
            if (result == null || "".equals(result)) {
                if (emptyAsCollection) {
                    // The adapter's class name decides the empty value: a name containing
                    // Collection reads "[]", and any other name reads "{}".
                    return adapter.fromJson(adapter.getClass().getName().contains("Collection") ? "[]" : "{}");
                } else
                    return adapter.fromJson(gson.toJson(Boolean.TRUE));
            } else {
                // The result is written back to JSON and read again, so the target adapter
                // converts it from the envelope's field into T.
                String resultStr = gson.toJson(result);
                return adapter.fromJson(resultStr);
            }
        } else {
            throw RetrofitException.fromServerError(data);
        }
    }
}
