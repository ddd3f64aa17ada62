/*
 * Starts an upload through one UploadManager shared by all tasks and created on the first call;
 * put returns before the transfer ends, and the result arrives at the handler.
 */
package com.peldevia.module.base.prov.multiple_upload.upload.qiniu;

import android.util.Log;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

/**
 * 七牛上传管理
 */

public final class QiniuUploader {

    private static UploadManager manager;

    public static void upload(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        Log.d("uploadFile", "uploadFile() called with: data = [" + filePath + "], key = [" + key + "]");
        if (QiniuUploader.manager == null) {
            QiniuUploader.manager = new UploadManager();
        }
        QiniuUploader.manager.put(filePath, key, token, handler, options);
    }
}
