/*
 * Passes reads through to the wrapped body while counting bytes, and reports the running total and
 * the declared length to DownloadManager.onProgress for its tag. source() builds the counting
 * source once and caches it, so every caller reads through the same counter. Reports come at most
 * once per 100 ms of uptime, plus one when the stream ends.
 */
package com.peldevia.module.base.data.net.progress;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    String tag;
    private final ResponseBody upstream;
    private final int maxPercent = 100;

    private BufferedSource bufferedSource;

    ProgressResponseBody(ResponseBody downstream, String tag) {
        this.upstream = downstream;
        this.tag = tag;
    }

    @Override
    public final MediaType contentType() {
        return this.upstream.contentType();
    }

    @Override
    public final long contentLength() {
        return this.upstream.contentLength();
    }

    @Override
    public final BufferedSource source() {
        if (DownloadManager.logEnabled) {
            Log.d("ProgressResponseBody--", "source() called");
        }
        if (this.bufferedSource == null) {
            BufferedSource source = upstream.source();
            // Read once when the source is built. A value of -1 means the length is unknown, which
            // DownloadProgress.getPercent turns into 0.
            long contentLength = upstream.contentLength();
            ForwardingSource progressSource = new ForwardingSource(source) {
                private long totalRead = 0L;
                // The clock starts when source() builds the wrapper, so the first report waits
                // more than 100 ms. For example, reads at 40 ms and 90 ms stay silent, and a read
                // at 130 ms reports.
                private long lastUpdate = SystemClock.uptimeMillis();

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // A result of -1 marks end of stream. It adds nothing to the total but forces
                    // a final report, so the last byte count is always sent.
                    boolean finish = (bytesRead == -1L);
                    this.totalRead += finish ? 0L : bytesRead;
                    long currentMs = SystemClock.uptimeMillis();
                    // 限制进度回调频率
                    if (finish || currentMs - lastUpdate > 100L) {
                        lastUpdate = currentMs;
                        DownloadManager.getInstance().onProgress(tag, this.totalRead, contentLength);
                    }
                    return bytesRead;
                }
            };
            bufferedSource = Okio.buffer(progressSource);
        }
        return this.bufferedSource;
    }
}
