/*
 * Tracks download progress per tag and forwards each change to listeners on the main thread.
 * onStart has to run first for a tag, because onProgress and onComplete only update an entry that
 * already exists. ProgressResponseBody feeds byte counts in through onProgress, and onComplete
 * marks the entry done and records the saved path. Each of the three changes state under the
 * progresses lock, then posts dispatch to the main-looper handler. dispatch hands the same
 * DownloadProgress object to every listener registered for that tag. Listeners are added per tag
 * and removed by identity across all tags.
 */
package com.peldevia.module.base.data.net.progress;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DownloadManager {

    /**
     * Created lazily; getInstance is synchronized so that two threads asking at once still share
     * one manager.
     */
    private static DownloadManager instance;
    /**
     * Maps each tag to its current progress. Access is guarded by locking the map itself, since
     * onProgress runs on whatever thread reads the response body.
     */
    private final Map<String, DownloadProgress> progresses = new HashMap<>();

    /**
     * Listener lists keyed by tag, read by dispatch on the main thread when a posted update runs.
     */
    private Map<String, List<DownloadListener>> listeners = new HashMap<>();
    //处理刷新UI进度的回调
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Global debug-log switch, also read by ProgressInterceptor and ProgressResponseBody.
     */
    public static boolean logEnabled = true;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private DownloadManager() {

    }
    /**
     * Any earlier entry for the same tag is replaced by a fresh one, so a restarted download
     * begins again from zero bytes.
     */
    public final void onStart(String tag, String downloadUrl) {
        if (logEnabled) {
            Log.d("DownloadMgr", "onStart() called with: " +
                    "tag = [" + tag + "], " +
                    "downloadUrl = [" + downloadUrl + "]");
        }
        DownloadProgress progress = new DownloadProgress(tag);
        synchronized (progresses) {
            progresses.put(tag, progress);
        }

        postUpdate(tag, progress);
    }


    /**
     * Both counts are written into the shared object in place, so a listener running an earlier
     * posted update already sees the newest values. When the tag has no entry, listeners are still
     * called, with a null progress.
     */
    public final void onProgress(String tag, long readSize, long totalSize) {
        if (logEnabled) {
            Log.d("DownloadMgr", "onProgress() called with: " +
                    "tag = [" + tag + "], " +
                    "readSize = [" + readSize + "], " +
                    "totalSize = [" + totalSize + "]");
        }
        synchronized (progresses) {
            DownloadProgress progress = progresses.get(tag);
            if (progress != null) {
                progress.setBytesRead(readSize);
                progress.setContentLength(totalSize);
            } else {
                if (logEnabled) {
                    Log.e("DownloadMgr", "onProgress cannot find exist DownloadProgress object" + tag);
                }

            }

            postUpdate(tag, progress);
        }
    }

    /**
     * Returns the updated entry, or null when onStart never ran for the tag; in that case nothing
     * is posted. The entry stays in the map after completion.
     */
    public final DownloadProgress onComplete(String tag, String downloadedPath) {
        if (logEnabled) {
            Log.d("DownloadMgr", "onComplete() called with: " +
                    "tag = [" + tag + "], " +
                    "downloadedPath = [" + downloadedPath + "]");
        }
        synchronized (progresses) {
            DownloadProgress progress = progresses.get(tag);
            if (progress != null) {
                //标记完成
                progress.markDone();
                progress.setDownloadPath(downloadedPath);
                postUpdate(tag, progress);
            } else {
                Log.e("DownloadMgr", "onComplete cannot find exist DownloadProgress object" + tag);
            }
            return progress;
        }
    }


    /**
     * Listeners run later on the main looper, in the order updates were posted, not inside this
     * call.
     */
    private void postUpdate(String tag, DownloadProgress progress) {
        handler.post(() -> dispatch(tag, progress));
    }

    /**
     * The tag's list is looked up when the posted task runs, so a listener added after posting but
     * before the run is still called. Null entries are skipped.
     */
    private void dispatch(String tag, DownloadProgress progress) {
        if (logEnabled) {
            Log.d("DownloadMgr", "run() called " + Thread.currentThread().getName());
        }
        List<DownloadListener> list = listeners.get(tag);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DownloadListener listener = list.get(i);
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        }
    }

    /**
     * Nothing checks for duplicates, so a listener added twice for a tag is called twice per
     * update.
     */
    public final void addListener(String tag, DownloadListener listener) {
        List<DownloadListener> list = listeners.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(tag, list);
        }
        if (logEnabled) {
            Log.d("DownloadMgr", "addListener() called with: " +
                    "tag = [" + tag + "], " +
                    "listener = [" + listener + "] "
                    + Thread.currentThread().getName());
        }

        list.add(listener);
    }

    /**
     * Compares by identity and removes every occurrence under every tag. iterator.remove keeps the
     * loop clear of ConcurrentModificationException; emptied lists stay in the map.
     */
    public final void removeListener(DownloadListener listener) {
        for (Map.Entry<String, List<DownloadListener>> entry : listeners.entrySet()) {
            Iterator<DownloadListener> iterator = entry.getValue().iterator();
            while (iterator.hasNext()){
                DownloadListener downloadListener = iterator.next();
                if(downloadListener == listener){
                    iterator.remove();
                    if (logEnabled) {
                        Log.d("DownloadMgr", "removeListener() without tag "
                                + Thread.currentThread().getName());
                    }
                }
            }
        }
    }


}
