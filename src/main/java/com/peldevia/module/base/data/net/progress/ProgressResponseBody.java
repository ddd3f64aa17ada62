package com.peldevia.module.base.data.net.progress;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import okhttp3.ac;
import okhttp3.v;

import okio.c;
import okio.e;
import okio.g;
import okio.k;

public final class ProgressResponseBody extends ac {
    String tag;
    private final ac upstream;
    private final int maxPercent = 100;

    private e bufferedSource;

    ProgressResponseBody(ac downstream, String tag) {
        this.upstream = downstream;
        this.tag = tag;
    }

    @Override
    public final v contentType() {
        return this.upstream.contentType();
    }

    @Override
    public final long contentLength() {
        return this.upstream.contentLength();
    }

    @Override
    public final e source() {
        if (DownloadManager.logEnabled) {
            Log.d("ProgressResponseBody--", "source() called");
        }
        if (this.bufferedSource == null) {
            e source = upstream.source();
            long contentLength = upstream.contentLength();
            g progressSource = new g(source) {
                private long totalRead = 0L;
                private long lastUpdate = SystemClock.currentThreadTimeMillis();

                @Override
                public long read(c sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    boolean finish = (bytesRead == -1L);
                    this.totalRead += finish ? 0L : bytesRead;
                    long currentMs = SystemClock.currentThreadTimeMillis();
                    // 限制进度回调频率
                    if (currentMs - lastUpdate > 100L) {
                        lastUpdate = currentMs;
                        DownloadManager.getInstance().onProgress2(tag, this.totalRead, contentLength);
                    }
                    return bytesRead;
                }
            };
            bufferedSource = k.a(progressSource);
        }
        return this.bufferedSource;
    }
}
