/*
 * Wraps each failure of a network call in one unchecked exception tagged with a Kind, built only
 * through the static factories because the constructor is private. HTTP errors keep the Retrofit
 * response and instance so the error body can be converted later. Server (business) errors keep
 * the parsed ResponseBean. The other kinds keep the original Throwable as the cause. ErrorMessages
 * and BaseObserver read the kind and the server bean to decide how an error is reported.
 */
package com.peldevia.module.base.data.exception;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.peldevia.common.util.AppHolder;
import com.peldevia.module.base.data.model.ResponseBean;
import com.peldevia.module.base.data.net.ApiConfig;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitException extends RuntimeException {

    private final String url;
    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;
    private final ResponseBean serverError;

    public static RetrofitException fromHttpError(String url, Response response, Retrofit retrofit) {
        // The message is the status code plus the reason phrase: a 404 response with reason "Not
        // Found" gives "404 Not Found".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit, null);
    }

    public static RetrofitException fromNetworkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null, null);
    }

    public static RetrofitException fromServerError(ResponseBean responseBean) {
        return new RetrofitException(responseBean.getMsg(), null, null, Kind.SERVER, null, null, responseBean);
    }

    public static RetrofitException fromUnexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null, null);
    }

    public static RetrofitException fromDataParseError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.DATA_PARSE, exception, null, null);
    }

    private RetrofitException(String message, String url, Response response, Kind kind, Throwable exception, Retrofit retrofit, ResponseBean serverError) {
        // The wrapped exception becomes the cause, so its stack trace is kept. It is null for the
        // HTTP and SERVER kinds.
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
        this.serverError = serverError;
        Context context = AppHolder.context;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return;
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) return;
            activeNetwork.isAvailable();
        }
    }

    public final ResponseBean getServerError() {
        return serverError;
    }

    public final Kind getKind() {
        return kind;
    }

    public final boolean isLoginExpired() {
        // A status of -2 in the server bean marks an expired login. Kinds other than SERVER always
        // give false, because their bean is null.
        return serverError != null && serverError.getStatus() == -2;
    }

    public final ResponseBean getValidServerError() {
        if (kind == Kind.SERVER && serverError != null) {
            int status = serverError.getStatus();
            // Only statuses registered in ApiConfig.validStatusCodes count. Any other status, or
            // any kind other than SERVER, yields null, and BaseObserver then toasts the error
            // instead of posting it.
            if (ApiConfig.validStatusCodes.contains(status)) return serverError;
        }
        return null;
    }

    public final <T> T parseErrorBody(Class<T> clazz) throws IOException {
        // With no HTTP error body, the server bean's result is serialized and re-parsed through
        // Gson to map it onto the requested class.
        if (response == null || response.errorBody() == null) {
            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(serverError.getResult()), clazz);
        }
        // Otherwise the Retrofit instance's own converter for the class reads the error body, so
        // the same converter factories as for normal responses apply.
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(clazz, new Annotation[0]);
        return converter.convert(response.errorBody());
    }

    public enum Kind {
        NETWORK,
        HTTP,
        SERVER,//业务错误
        UNEXPECTED,
        DATA_PARSE,
    }
}
