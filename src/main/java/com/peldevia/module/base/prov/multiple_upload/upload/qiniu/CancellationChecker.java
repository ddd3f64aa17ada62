/*
 * Lets the Qiniu SDK poll, during an upload, whether the owning task's cancelled flag is set.
 */
package com.peldevia.module.base.prov.multiple_upload.upload.qiniu;

import com.qiniu.android.storage.UpCancellationSignal;

final class CancellationChecker implements UpCancellationSignal {
    final QiniuUploadTask task;

    CancellationChecker(QiniuUploadTask task) {
        this.task = task;
    }

    @Override
    public final boolean isCancelled() {
        return this.task.cancelled;
    }
}
