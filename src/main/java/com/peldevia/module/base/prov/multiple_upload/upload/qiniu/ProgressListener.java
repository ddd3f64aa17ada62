/*
 * Passes the Qiniu SDK's per-file progress fraction to the task as a whole percent; the cast
 * truncates, so 0.375 becomes 37.
 */
package com.peldevia.module.base.prov.multiple_upload.upload.qiniu;

import com.qiniu.android.storage.UpProgressHandler;
import com.peldevia.module.base.prov.multiple_upload.db.UploadFileInfo;

final class ProgressListener implements UpProgressHandler {
    final QiniuUploadTask task;
    final UploadFileInfo uploadFile;

    ProgressListener(QiniuUploadTask task, UploadFileInfo uploadFile) {
        this.task = task;
        this.uploadFile = uploadFile;
    }

    @Override
    public final void progress(String key, double percent) {
        this.task.onProgress((int) (percent * 100));
    }
}
