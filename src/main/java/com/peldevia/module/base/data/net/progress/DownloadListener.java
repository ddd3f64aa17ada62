/*
 * Receives the DownloadProgress updates that DownloadManager delivers on the main thread for a
 * registered tag.
 */
package com.peldevia.module.base.data.net.progress;

public interface DownloadListener {
    void onProgress(DownloadProgress progress);
}
