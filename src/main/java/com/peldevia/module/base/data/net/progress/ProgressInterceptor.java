/*
 * Wraps a response body so that reading it reports progress to DownloadManager. This happens only
 * when the request carries a PROGRESS_TAG header that does not start with NO_PROGRESS and the
 * response is not a redirect. Every other response passes through unchanged.
 */
package com.peldevia.module.base.data.net.progress;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ProgressInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(chain.request());
        String tag = request.header("PROGRESS_TAG");
        boolean skip = response.isRedirect();
        if (tag != null && !tag.startsWith("NO_PROGRESS") && !skip) {
            if (DownloadManager.logEnabled) {
                Log.d("ProgressInterceptor", "intercept() called with: chain = [" + request.url() + "]");
            }
            // The tag comes from the request header; the wrapper counts from zero once its body is
            // first read.
            return response.newBuilder()
                    .body(new ProgressResponseBody(response.body(), tag))
                    .removeHeader("PROGRESS_TAG")
                    .build();
        } else {
            return response;
        }
    }
}
