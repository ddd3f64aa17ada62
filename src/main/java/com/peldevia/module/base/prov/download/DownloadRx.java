/*
 * Builds an Observable for one file download. It registers the tag and URL with the shared
 * DownloadManager, requests the file through the app's Retrofit MobooApi service, and maps the
 * response through DownloadSaver, which writes the file and yields the final DownloadProgress.
 * When the tag is non-empty, a DownloadSubscriber progress stream, subscribed on the main thread,
 * is merged with the request.
 */
package com.peldevia.module.base.prov.download;

import android.text.TextUtils;

import com.peldevia.common.base.BaseApplication;
import com.peldevia.common.util.AppHolder;
import com.peldevia.module.base.data.net.MobooApi;
import com.peldevia.module.base.data.net.progress.DownloadManager;
import com.peldevia.module.base.data.net.progress.DownloadProgress;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.security.InvalidParameterException;

public final class DownloadRx {

    /**
     * * @param dir       （必传）文件保存路径
     * * @param fileName  （可传）文件名字，为空默认会自动获取
     * * @param tag       （可传，但是你需要发布多个下载模型时为必传参数）用作多任务处理，可以确定其中一个下载任务需要传
     */
    public static Observable<DownloadProgress> download(String dir, String fileName, String tag, String url) {

        if (tag == null) {

            // A null tag gets a unique name built from the URL hash and the current time, so it is
            // never empty and the progress stream is always merged at the return.
            tag = "NO_PROGRESS" + url.hashCode() + System.currentTimeMillis();
        }
        if (!(AppHolder.app instanceof BaseApplication))
            throw new InvalidParameterException("download 非BaseApplication");
        DownloadManager.getInstance()
                .onStart(tag, url);
        Observable<DownloadProgress> requestFileInterceptServer = ((BaseApplication) AppHolder.app)
                .getAppComponent()
                .obtainRetrofitService(MobooApi.class)
                .downloadFile(url, tag)

                .map(new DownloadSaver(fileName, dir, tag))
                ;


        // An empty-string tag skips the progress stream, so only the single saved-file item is
        // emitted.
        return !TextUtils.isEmpty(tag) ? Observable.create(new DownloadSubscriber(tag)).subscribeOn(AndroidSchedulers.mainThread()).mergeWith(requestFileInterceptServer) : requestFileInterceptServer;
    }
}
