/*
 * A started Android service that runs upload tasks on a fixed-size thread pool. An Intent with the
 * upload action and a "taskParameters" extra becomes a QiniuUploadTask. That task is recorded by
 * task id in the shared tasks map, given this service and queued on the executor, and later
 * removes itself through removeTask. Outside code must set the static tokenProvider and
 * resultSource before tasks need them.
 */
package com.peldevia.module.base.prov.multiple_upload.upload;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.peldevia.module.base.prov.multiple_upload.db.UploadTaskParams;
import com.peldevia.module.base.prov.multiple_upload.upload.qiniu.QiniuUploadTask;
import com.peldevia.module.base.prov.multiple_upload.upload.qiniu.TokenProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UpLoadService extends Service {

    private static String actionPrefix = "uchat-";

    /**
     * Public and mutable so callers can size the pool before the service is created; onCreate
     * replaces a value of zero or less.
     */
    public static int processorCount = Runtime.getRuntime().availableProcessors();

    public static int keepAliveSeconds = 5;

    //用来取得上传的key和token
    public static TokenProvider tokenProvider;
    //获取最终结果的source
    public static ResultSource resultSource;

    /**
     * The queue is unbounded and the core and maximum pool sizes are equal, so at most
     * processorCount uploads run at once and later ones wait here in order.
     */
    private final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

    /**
     * 正在上传着的队列
     */
    private static final Map<String, UploadTask> tasks = new HashMap<>();

    /**
     * 给外部使用，给定后台的数据
     */
    public static TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    /**
     * 给外部使用
     */
    public static ResultSource getResultSource() {
        return resultSource;
    }

    /**
     * 返回广播的标志
     */
    public static String getBroadcastAction() {
        return actionPrefix + "broadcast";
    }

    private ThreadPoolExecutor executor;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so uploads start only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = new Notification();
        startForeground(1, notification);

        if (processorCount <= 0) {
            processorCount = Runtime.getRuntime().availableProcessors();
        }

        executor = new ThreadPoolExecutor(
                processorCount,
                processorCount,
                keepAliveSeconds,
                TimeUnit.SECONDS,
                this.taskQueue);
    }

    public final synchronized void removeTask(String taskId) {
        tasks.remove(taskId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("UpLoadService", "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        // The intent can be null when the system restarts the service under START_STICKY, which is
        // why it is checked before the action is read.
        if (intent != null && intent.getAction() != null
                && (actionPrefix + "upload").equals(intent.getAction())) {

            UploadTask task = null;
            UploadTaskParams taskParams = intent.getParcelableExtra("taskParameters");
            if (taskParams != null) {
                task = new QiniuUploadTask(taskParams);
            }

            if (task != null) {
                synchronized (this) {
                    tasks.put(taskParams.uploadTaskInfo.taskId, task);
                }
                // The service must be set before execute, because the task's broadcasts and
                // database calls use it as their Context.
                task.setService(this);
                this.executor.execute(task);
            }
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("UpLoadService", "onDestroy() called");

        tasks.clear();

        this.executor.shutdown();
        tasks.clear();
    }

}
