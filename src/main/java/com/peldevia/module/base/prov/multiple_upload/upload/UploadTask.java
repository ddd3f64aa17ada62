/*
 * Base for one upload job, run on the service's executor as a Runnable. Subclasses do the transfer
 * and call the abstract hooks. The final broadcast helpers turn those events into BroadcastData
 * sent through LocalBroadcastManager, and the db helpers keep task and file state in UploadDao so
 * a later run can resume. totalCount and completedCount feed the progress figures.
 */
package com.peldevia.module.base.prov.multiple_upload.upload;

import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.peldevia.module.base.prov.multiple_upload.db.UploadDao;
import com.peldevia.module.base.prov.multiple_upload.db.UploadDatabase;
import com.peldevia.module.base.prov.multiple_upload.db.UploadTaskParams;

import java.util.Map;

/**
 * 上传任务类
 */

public abstract class UploadTask implements Runnable {

    /**
     * 上传文件个数和完成个数
     */
    private int totalCount;
    /**
     * Counts files the subclass reports finished, including ones done in an earlier run; it only
     * grows and starts at 0 for each task object.
     */
    private int completedCount;

    /**
     * 取消任务
     */
    public boolean cancelled;

    public void cancel() {
        synchronized (this) {
            this.cancelled = true;
            Log.d("UploadTask", "cancelUpload() called");
        }
    }

    protected UpLoadService service;

    public final void setService(UpLoadService service) {
        this.service = service;
    }

    /**
     * 上传参数
     */
    protected UploadTaskParams params;

    /**
     * 上传任务类
     */
    protected UploadTask(UploadTaskParams uploadTaskParams) {
        // Taken once, from the file list held at construction.
        this.totalCount = uploadTaskParams.updateFiles.size();
        this.params = uploadTaskParams;
    }

    /**
     * 单个文件上传完成后，就回调执行
     * @param path    上传的文件的path
     * @param result  上传成功后服务器返回的结果
     * @param already 原来已经上传了
     */
    protected abstract void onItemCompleted(final String path, final String result, final boolean already);

    /**
     * 所有文件上传完成后并且string transform完成之后回调执行，将结果传出去
     * @param result 最终结果的json数据
     */
    protected abstract void onCompleted(String result);

    /**
     * 当所有的文件都上传完成之后调用
     * @param results 每个文件上传的结果的map
     */
    protected abstract void onCompletedWithResults(Map<String, String> results);

    /**
     * 当前文件的进度updated()
     * @param percent 当前文件的进度
     */
    protected abstract void onProgress(int percent);

    /**
     * 当出现错误的时候
     * @param error          错误对象
     * @param filePathIfIsFile 如果是底层上传文件出错，则携带一个文件的path
     */
    protected abstract void onError(Throwable error, String filePathIfIsFile);

    /**
     * START, CANCELLED and both COMPLETED broadcasts carry only the task id, built with
     * UploadProgress's one-argument constructor.
     */
    protected final void broadcastStart() {
        BroadcastData broadcastData = new BroadcastData();
        broadcastData
                .setStatus(BroadcastData.Status.START)
                .setProgress(new UploadProgress(this.params.uploadTaskInfo.taskId));
        sendBroadcast(broadcastData);
    }

    /**
     * 上传终止时调用
     */
    protected final void broadcastCancelled() {
        BroadcastData broadcastData = new BroadcastData();
        broadcastData
                .setStatus(BroadcastData.Status.CANCELLED)
                .setProgress(new UploadProgress(this.params.uploadTaskInfo.taskId));
        sendBroadcast(broadcastData);
    }

    protected final void broadcastItemCompleted() {
        /**
         * 百分百
         */
        final UploadProgress progress = new UploadProgress(this.params.uploadTaskInfo.taskId, totalCount, completedCount, 100);

        BroadcastData broadcastData = new BroadcastData();
        broadcastData
                .setStatus(BroadcastData.Status.COMPLETED_ITEM)
                .setProgress(progress);
        sendBroadcast(broadcastData);
    }

    protected final void broadcastCompleted(String result) {
        BroadcastData broadcastData = new BroadcastData();
        broadcastData
                .setStatus(BroadcastData.Status.COMPLETED)
                .setProgress(new UploadProgress(this.params.uploadTaskInfo.taskId))
                .setResult(new ResponseData(result));
        sendBroadcast(broadcastData);
    }

    protected final void broadcastCompletedWithResults(Map<String, String> results) {
        BroadcastData broadcastData = new BroadcastData();
        broadcastData
                .setStatus(BroadcastData.Status.COMPLETED)
                .setProgress(new UploadProgress(this.params.uploadTaskInfo.taskId))
                .setFileResults(results);
        sendBroadcast(broadcastData);
    }

    protected final void broadcastProgress(int percent) {
        BroadcastData broadcastData = new BroadcastData();
        // With 3 files, 1 done and the current one at 40 percent, the broadcast carries 3, 1 and
        // 40.
        UploadProgress progress = new UploadProgress(this.params.uploadTaskInfo.taskId, totalCount, completedCount, percent);
        broadcastData
                .setStatus(BroadcastData.Status.IN_PROGRESS)
                .setProgress(progress);
        sendBroadcast(broadcastData);
    }

    protected final void broadcastError(final Throwable error) {
        BroadcastData broadcastData = new BroadcastData();
        // Only the error is attached; with no progress object, no task id goes with an ERROR
        // broadcast.
        broadcastData
                .setStatus(BroadcastData.Status.ERROR)
                .setError(error);
        sendBroadcast(broadcastData);
    }

    /**
     * 发送broadcastData data
     * @param broadcastData data
     */
    private void sendBroadcast(BroadcastData broadcastData) {
        // Local broadcasts reach receivers in this process only; service must already be set
        // through setService.
        LocalBroadcastManager.getInstance(this.service).sendBroadcast(broadcastData.toIntent());
    }

    /**
     * 任务完成的file个数
     */
    protected final void incrementCompletedCount() {
        this.completedCount++;
    }

    //region 数据库操作

    protected final void deleteTaskFromDb(String taskId) {
        Log.d("UploadTask", "dbDeleteTaskId() called with: taskId = [" + taskId + "]");
        getDao().removeTaskAndFiles(taskId);
    }

    protected final void saveTaskToDb(UploadTaskParams uploadTaskParams) {
        Log.d("UploadTask", "dbSaveTaskParams() called with: uploadTaskParams = [" + uploadTaskParams + "]");
        getDao().saveTaskInfo(uploadTaskParams);
    }

    /**
     * 插入下上传文件的信息
     * @param filePath 本地路径
     * @param result   上传结果
     * @param taskId   所属任务id
     * @param status   BroadcastData.Status.COMPLETED_ITEM
     *                 BroadcastData.Status.IN_PROGRESS
     */
    protected final void updateUploadFileInDb(final String filePath, final String result, final String taskId, final int status) {
        Log.d("UploadTask", "dbUpdateUploadFile() called with: path = [" + filePath + "], result = [" + result + "], taskId = [" + taskId + "], ordinal = [" + status + "]");
        // status is a BroadcastData.Status ordinal, so the stored number follows the enum's order.
        getDao().updateFile(taskId, filePath, status, result);
    }

    //endregion

    protected final UploadDao getDao() {
        // Looked up afresh on each call; like sendBroadcast, it needs the service to be set.
        return UploadDatabase.getInstance(this.service).uploadDao();
    }
}
