/*
 * Uploads a task's files one after another to Qiniu storage from an executor thread, and resumes
 * from database state where the task was stored before. run announces START, swaps in the stored
 * file list and skips files already marked COMPLETED_ITEM. For each other file it fetches a key
 * and token and waits on the SDK callback, then reports success, cancellation or failure through
 * the synchronized hooks. Unless the task was cancelled, it then either waits on the service's
 * result source or sends the collected path-to-result map, removing the task from the service and
 * database first.
 */
package com.peldevia.module.base.prov.multiple_upload.upload.qiniu;

import android.util.Log;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;
import com.peldevia.module.base.prov.multiple_upload.db.UploadFileInfo;
import com.peldevia.module.base.prov.multiple_upload.db.UploadTaskParams;
import com.peldevia.module.base.prov.multiple_upload.upload.BroadcastData;
import com.peldevia.module.base.prov.multiple_upload.upload.UpLoadService;
import com.peldevia.module.base.prov.multiple_upload.upload.UploadTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class QiniuUploadTask extends UploadTask {

    /**
     * 每个文件上传的结果 path-result
     */
    private Map<String, String> uploadedResults = new HashMap<>();

    public QiniuUploadTask(UploadTaskParams uploadTaskParams) {
        super(uploadTaskParams);
    }

    @Override
    protected final synchronized void onItemCompleted(String path, String result, boolean already) {

        // Counting first makes the item broadcast below report this file as done.
        incrementCompletedCount();

        //数据库更新上传的结果
        if (result != null && !already) {
            // Files marked as already uploaded came from the database with their result, so only
            // fresh results are written back.
            updateUploadFileInDb(path, result, this.params.uploadTaskInfo.taskId,
                    BroadcastData.Status.COMPLETED_ITEM.ordinal());
        }

        //添加folder的list
        this.uploadedResults.put(path, result);

        //回调完成进度
        broadcastItemCompleted();

    }

    /**
     * 完成了oss上传之后，等待用户获取最终结果之后再删除task  和数据库数据
     *
     * @param result 最终结果
     */
    @Override
    protected final synchronized void onCompleted(String result) {

        deleteTask();

        broadcastCompleted(result);
    }

    /**
     * 上传完成，后台没有给定的数据
     *
     * @param results 上传文件成功返回的结果map
     */
    @Override
    protected final synchronized void onCompletedWithResults(Map<String, String> results) {

        deleteTask();

        //传出中间的result
        broadcastCompletedWithResults(results);
    }

    /**
     * removeTaskAndFiles drops the file rows too, so a later start with the same task id saves the
     * task anew instead of resuming it.
     */
    private void deleteTask() {
        //回调之前删除任务
        final String taskId = this.params.uploadTaskInfo.taskId;
        //先remove任务id
        this.service.removeTask(taskId);

        deleteTaskFromDb(taskId);

        Log.d("QiniuUploadTask", "deleteTask()-->" + taskId);
    }

    @Override
    protected final synchronized void onProgress(int percent) {
        //回调进度
        broadcastProgress(percent);
    }

    /**
     * 上传过程中出现了错误
     *
     * @param error          error
     * @param filePath       出错文件的path
     */
    @Override
    protected final synchronized void onError(Throwable error, String filePath) {
        //onerror更新下文件的状态
        if (filePath != null) {
            //更新文件的状态为正在上传
            updateUploadFileInDb(filePath, null, this.params.uploadTaskInfo.taskId,
                    BroadcastData.Status.IN_PROGRESS.ordinal());
        }

        // When a path was given, the file was first set back to IN_PROGRESS with no result, so a
        // later run, which re-uploads every file not marked COMPLETED_ITEM, tries it again.
        broadcastError(error);
    }

    @Override
    public final void run() {

        // START goes out before any database work, so receivers hear of the task even if a later
        // step fails.
        broadcastStart();

        final QiniuUploadTask task = this;

        //用户点击了上传，然后数据库没有对应数据，则存到数据库
        final UploadTaskParams stored = getDao().queryTask(task.params.uploadTaskInfo.taskId);
        if (stored == null) {
            Log.d("QiniuUploadTask", "save task to database");
            saveTaskToDb(task.params);
        } else {
            Log.d("QiniuUploadTask", "skip save task to database");
            // The stored files carry the status and result of the earlier run.
            task.params.updateFiles = stored.updateFiles;
        }

        // From here on the list may be the stored one, so each file's uploadStatus and
        // uploadResult come from the earlier run.
        final List<UploadFileInfo> files = task.params.updateFiles;

        try {
            Log.d("QiniuUploadTask", files.size() + " size of file will be upload");

            for (final UploadFileInfo fl : files) {

                synchronized (this) {
                    // The flag is checked only between files; during a transfer the SDK sees a
                    // cancel through CancellationChecker.
                    if (task.cancelled) {
                        //外部控制是否已经用户取消了
                        break;
                    }
                }

                if (fl.uploadStatus != BroadcastData.Status.COMPLETED_ITEM) {

                    final File file = new File(fl.path);

                    if (!file.exists()) {
                        // A missing file ends the whole task: the outer catch reports it with no
                        // path, and the files after it are not tried.
                        throw new FileNotFoundException("文件不存在");
                    }

                    final TokenProvider tokenProvider = UpLoadService.getTokenProvider();

                    if (tokenProvider == null) {
                        throw new InvalidParameterException("QiniuID is null");
                    }

                    // A new key and token are fetched for each file, and the key is kept on the
                    // file info as fileId.
                    final Map<String, String> tokenParams = tokenProvider.getTokenParams();

                    final String fileKey = tokenParams.get("key");
                    final String token = tokenParams.get("token");

                    fl.fileId = fileKey;

                    UploadOptions uploadOptions = new UploadOptions(null, null, false,
                            new ProgressListener(task, fl),
                            new CancellationChecker(task)
                    );

                    //这里使用 rx，将回调转为同步 blocking 操作获取结果
                    final String path = fl.path;

                    // Blocks this executor thread until the completion handler emits one result;
                    // an exception thrown while starting the upload surfaces from get and reaches
                    // the outer catch.
                    final UploadResult uploadResult = Observable
                            .<UploadResult>create(emitter -> upload(path, fileKey, token, uploadOptions, emitter))
                            .toFuture()
                            .get();

                    if (uploadResult.getInfo().isOK()) {
                        //上传成功
                        onItemCompleted(path, uploadResult.getJson().toString(), false);
                    } else if (uploadResult.getInfo().isCancelled()) {
                        // The loop goes on; if the cancel came from the task's flag, the next pass
                        // sees it and stops, and the final block skips completion.
                        broadcastCancelled();
                    } else {

                        final ResponseInfo info = uploadResult.getInfo();
                        // Setting the flag stops the loop before the next file and skips the final
                        // completion, so one failed file fails the task.
                        task.cancel();
                        onError(new RuntimeException(info.error), path);
                    }

                } else {

                    //已经上传完成了
                    onItemCompleted(fl.path, fl.uploadResult, true);
                }
            }

            //文件上传完成之后，检测下是否已取消
            synchronized (this) {
                if (!task.cancelled) {
                    Log.d("QiniuUploadTask", "allFileUploadSuccess--> " + new Gson().toJson(uploadedResults));

                    // Non-null pendingParams mean the final result comes from the result source.
                    // Otherwise the per-file path-to-result map is sent as is.
                    if (task.params.uploadTaskInfo.pendingParams != null) {
                        try {
                            // Waits for the result source's single value; a missing result source
                            // or any failure there ends in onError with no path.
                            Object result = UpLoadService.getResultSource().getResults().toFuture().get();
                            onCompleted(new Gson().toJson(result));
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e, null);
                        }
                    } else {
                        onCompletedWithResults(uploadedResults);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            onError(e, null);
        }

    }


    @Override
    public final void cancel() {
        super.cancel();
    }


    /**
     * 将上传文件返回的结构体-》uploadresult收集
     *
     * @param emitter 输出的结构体
     */
    private static void emitResult(ObservableEmitter<UploadResult> emitter, String key, final ResponseInfo info,
                                   final JSONObject json) {
        // Calling onComplete right after the one value lets toFuture's get return it.
        emitter.onNext(new UploadResult(key, info, json));
        emitter.onComplete();
    }

    /**
     * 上传文件，更新结果到uploadResult，避免同步无回调操作
     */
    private static void upload(final String filePath, final String key, final String token,
                               final UploadOptions options, final ObservableEmitter<UploadResult> emitter) throws Exception {
        // The lambda adapts the SDK completion handler's key, info and response into emitResult.
        QiniuUploader.upload(filePath, key, token,
                (k, info, json) -> emitResult(emitter, k, info, json), options
        );
    }

}
