/*
 * Turns a Retrofit file response into a saved file and the final DownloadProgress for one tag. It
 * chooses the output name from the given file name, then the Content-Disposition header, then a
 * timestamped fallback. It writes the body to a temporary ".download" file in dir and renames that
 * file to the final path. It then returns the progress that DownloadManager.onComplete gives for
 * the tag. DownloadRx uses it as the map step of the download request.
 */
package com.peldevia.module.base.prov.download;

import android.text.TextUtils;

import com.peldevia.common.util.FileUtils;
import com.peldevia.common.util.Logger;
import com.peldevia.module.base.data.net.progress.DownloadManager;
import com.peldevia.module.base.data.net.progress.DownloadProgress;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Response;

final class DownloadSaver implements Function<Object, DownloadProgress> {

    final String fileName;
    final String dir;
    final String tag;

    DownloadSaver(String fileName, String dir, String tag) {
        this.fileName = fileName;
        this.dir = dir;
        this.tag = tag;

    }

    /**
     * The {@code map} function receives a {@link Response}
     * and transforms it into an item of DownloadProgress.
     */
    @Override
    public final DownloadProgress apply(Object obj) throws Exception {

        // Unchecked cast: an item that is not a Response fails here with ClassCastException.
        return saveDownload((Response<ResponseBody>) obj);
    }

    private DownloadProgress saveDownload(Response<ResponseBody> response) throws Exception {

        ResponseBody responseBody = null;
        if (DownloadManager.logEnabled) Logger.debugFormat("startDownload", new Object[]{"apply start"});


        // A 404 fails with DownloadEmptyException before the body is touched; a 200 with no body
        // falls to the final else.
        if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new DownloadEmptyException();
        } else if (response.body() != null) {
            responseBody = response.body();
            String outPutFileName = fileName;
//首先看是否指定文件名，如果没有指定就看header里有没有
            if (outPutFileName == null) {
                String disposition = response.headers()
                        .get("Content-Disposition");
                // The header is used only if it exists and contains "filename".
                if (!((disposition == null) || (!disposition.contains("filename")))) {

                    // getName keeps only the last path segment, so "attachment; filename=a/b.apk"
                    // becomes "a/b.apk" after the replace and then "b.apk".
                    outPutFileName = new File(disposition.replace("attachment; filename=", "")).getName();
                    // "." and ".." would name directories, so they are cleared and the timestamped
                    // fallback name is used.
                    if (".".equals(outPutFileName) || "..".equals(outPutFileName)) {
                        outPutFileName = null;
                    }
                }
            }
//最后实在不行就自动给一个
            outPutFileName = TextUtils.isEmpty(outPutFileName) ? "unKnownFile-" + System.currentTimeMillis() : outPutFileName;
            outPutFileName = FileUtils.getFilePath(dir, outPutFileName);

            BufferedSink sink = null;
            File completeFile = null;
            try {

                // The temporary name is the final path plus the current millis plus ".download",
                // so a partial write never occupies the final name.
                completeFile = new File(outPutFileName + System.currentTimeMillis() + ".download");
                sink = Okio.buffer(Okio.sink(completeFile));
                sink.writeAll(responseBody.source());
                sink.close();

            } catch (InterruptedIOException iio) {
                iio.printStackTrace();
                throw new RuntimeException("thread interrupted");
            } catch (Exception e) {
                // deleteOnExit only schedules removal when the process exits; the partial file
                // stays until then.
                completeFile.deleteOnExit();
                throw e;
            } finally {
                // Closes the file on the failure paths too; after the close above it does nothing.
                Util.closeQuietly(sink);
            }


            // The move to the final name happens only after the whole body is written; a false
            // result becomes an IOException.
            boolean renameTo = completeFile.renameTo(new File(outPutFileName));

            if (!renameTo) {
                throw new IOException("移动下载文件失败");
            }
            // A null result from onComplete for this tag is turned into a NullPointerException
            // rather than emitted.
            DownloadProgress downloadProgress = DownloadManager.getInstance().onComplete(tag, outPutFileName);
            if (downloadProgress == null)
                throw new NullPointerException("下载完成时未能获取当前的下载对象");
            else return downloadProgress;

        } else {

            throw new RuntimeException("服务器返回内容为空");
        }
    }
}
