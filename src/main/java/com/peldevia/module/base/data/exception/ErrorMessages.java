/*
 * Turns any Throwable into a user-facing message, with the text chosen by the RetrofitException
 * kind. BaseObserver shows the result as a toast for errors it does not post to the event bus.
 */
package com.peldevia.module.base.data.exception;

import com.peldevia.module.base.config.AppFlags;
import com.peldevia.module.base.data.model.ResponseBean;

public final class ErrorMessages {

    public static String getErrorMessage(Throwable e) {
        if (e instanceof RetrofitException) {
            RetrofitException exception = (RetrofitException) e;
            RetrofitException.Kind kind = exception.getKind();
            switch (kind) {
                case NETWORK:
                    return e.getMessage();
                case HTTP:
                    return "http错误" + e.getMessage();
                case SERVER:
                    ResponseBean bean = exception.getServerError();
                    // The server kind carries the parsed response bean. A null bean falls back to
                    // a fixed generic message.
                    return bean != null ? bean.getMsg() : "服务器未知错误";
                case UNEXPECTED:
                    // Unexpected errors show their raw text only while AppFlags.isSessionStarted()
                    // is true. Otherwise a fixed generic string is returned.
                    return AppFlags.isSessionStarted()?e.getMessage():"未知错误";
                case DATA_PARSE:
                    return e.getMessage();
            }
        }
        return e.getMessage();
    }

}
