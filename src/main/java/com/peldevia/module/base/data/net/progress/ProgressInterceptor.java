package com.peldevia.module.base.data.net.progress;

import android.util.Log;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.u;
import okhttp3.z;

public final class ProgressInterceptor implements u {
    @Override
    public final ab intercept(u.a chain) throws IOException {
        z request = chain.request();
        ab response = chain.proceed(chain.request());
        String tag = request.a("PROGRESS_TAG");
        boolean skip = response.j();
        if (tag != null && !tag.startsWith("NO_PROGRESS") && !skip) {
            if (DownloadManager.logEnabled) {
                Log.d("ProgressInterceptor", "intercept() called with: chain = [" + request.a() + "]");
            }
            return response.i()
                    .a(new ProgressResponseBody(response.h(), tag))
                    .b("PROGRESS_TAG")
                    .a();
        } else {
            return response;
        }
    }
}
