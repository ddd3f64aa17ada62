/*
 * Holds the mutable state of one download that DownloadManager shares with its listeners: byte
 * counts, the saved path and a done flag. getPercent turns the counts into a whole percentage.
 */
package com.peldevia.module.base.data.net.progress;

/**
 * 下载进度
 */
public final class DownloadProgress {
    private String tag;
    private long bytesRead;
    private long contentLength;
    private String path;

    private boolean done;
    private boolean failed;


    public DownloadProgress(String tag) {
        this.tag = tag;
    }

    public final String getDownloadPath() {
        return path;
    }

    public final void setDownloadPath(String path) {
        this.path = path;
    }

    public final void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }

    public final void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public final boolean isDone() {
        return done;
    }

    public final void markDone() {
        this.done = true;
    }

    /**
     * Integer division truncates. For example, 512 of 2048 bytes gives 51200 / 2048 = 25, and 2047
     * of 2048 gives 99. Only an exact match reaches 100, which the equality check returns before
     * dividing.
     */
    public final int getPercent() {
        // Unknown (chunked, -1) or zero length: no share of it can be told.
        if (bytesRead == 0 || contentLength <= 0) {
            return 0;
        }
        if (bytesRead == contentLength) {
            return 100;
        }
        return (int) (bytesRead * 100 / contentLength);
    }

    @Override
    public final String toString() {
        return "DownloadProgress{" +
                "tag='" + tag + '\'' +
                ", downloadPath='" + path + '\'' +
                ", bytesRead=" + bytesRead +
                ", contentLength=" + contentLength +
                ", done=" + done +
                ", fail=" + failed +
                '}';
    }
}
