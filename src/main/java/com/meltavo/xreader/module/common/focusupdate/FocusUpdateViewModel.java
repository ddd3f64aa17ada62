/*
 * Drives the forced-update screen: it reads the Update from the bundle, reuses an earlier
 * downloaded file whose SHA-256 matches, or else downloads it with delayed automatic retries, and
 * on success tells the view to install. Progress, status text and the retry flag are observable
 * fields for the layout. A hash mismatch on an old file triggers a fresh download, while a
 * mismatch or exhausted retries on a fresh download show the tap-to-retry state that
 * retryOnNetwork acts on.
 */
package com.meltavo.xreader.module.common.focusupdate;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.peldevia.common.base.arch.BaseViewModel;
import com.peldevia.common.util.CryptoUtils;
import com.peldevia.common.util.FileCleaner;
import com.peldevia.common.util.FileUtils;
import com.peldevia.common.util.RxUtils;
import com.peldevia.common.util.StringUtils;
import com.peldevia.module.base.data.net.progress.DownloadProgress;
import com.peldevia.module.base.prov.download.DownloadRx;
import com.peldevia.module.base.subscriber.BaseObserver;
import com.meltavo.xreader.data.model.Update;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FocusUpdateViewModel extends BaseViewModel {
  public ObservableField<Update> updateInfo = new ObservableField<>();
  public ObservableInt progress = new ObservableInt();
  public ObservableField<String> statusMessage = new ObservableField<>();
  public ObservableBoolean retryEnabled = new ObservableBoolean();
  /**
   * The name the update layout reads retryEnabled under (it colours the status text).
   */
  public final ObservableBoolean isUserSetForThisVersion = retryEnabled;
  private FocusUpdateView view;
  private int          retryCount;
  private Update       update;

  @Override
  protected final void onInit(Bundle bundle) {
    super.onInit(bundle);
    // The bundle must hold the Update parcelled under "key_update", as FocusUpdateActivity.start
    // supplies it; otherwise update stays null and initData sends the user to the main screen.
    update = bundle.getParcelable("key_update");
  }

  @Override
  public final void initData() {
    if (update != null) {
      updateInfo.set(update);
      checkAndDownload();
    } else {
      // view must already be set through setView, or this call throws NullPointerException.
      view.goToMain();
    }
  }

  /**
   * 检查文件是否存在，存在则校验sha256，然后安装， 不存在，或者校验失败，重新下载
   */
  private void checkAndDownload() {
    // The file is named after the version, so each version gets its own cached file in the
    // download folder.
    String filename = update.getVersion();
    int scope = FileUtils.hasExternalStorage() ? 2 : 4;
    String folderPath = FileUtils.getDirPath(scope, "download", true);
    String filePath = FileUtils.getFilePath(folderPath, filename);
    File file = new File(filePath);
    // A missing or empty file skips verification and goes straight to download.
    if (file.exists() && file.length() > 0) {
      verifyThenInstall(filePath, () -> redownload(folderPath, filename));
    } else {
      String url = update.getDownload_url();
      startDownload(folderPath, filename, url);
    }
  }

  private void redownload(String folder, String filename) {
    String url = update.getDownload_url();
    startDownload(folder, filename, url);
  }

  /**
   * 先计算sha256，再进行安装， 失败时，走失败处理
   */
  private void verifyThenInstall(final String filePath,
    final Runnable onInvalid) {
    Observable.just(filePath)
      .map(new Function<String, String>() {
        @Override
        public final String apply(String s) throws Exception {
          return sha256File(new File(filePath));
        }
      })
      .map(new Function<String, Boolean>() {
        @Override
        public final Boolean apply(String s) throws Exception {
          // 未提供sha256时不校验
          if (TextUtils.isEmpty(update.getSha256())) {
            return Boolean.TRUE;
          }
          return StringUtils.isEqual(s, update.getSha256());
        }
      })
      .compose(getLifecycleTransformer())
      .compose(RxUtils.applySchedulers())
      .subscribe(new BaseObserver<Boolean>() {
        @Override
        public final void onNext(Boolean aBoolean) {
          if (aBoolean) {
            view.onDownloadComplete(filePath);
          } else {
            // A bad file is deleted before the fallback runs, so the next download or check starts
            // from nothing.
            FileCleaner.delete(new File(filePath));
            if (onInvalid != null) {
              onInvalid.run();
            }
          }
        }
      });
  }

  /**
   * 计算一个文件的sha256
   *
   * @return 16进制sha256字符
   */
  private static String sha256File(File file) {
    String result = null;
    BufferedInputStream in = null;
    try {
      in = new BufferedInputStream(new FileInputStream(file));
      MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
      // Reading in 8 KB chunks keeps memory use flat for large packages.
      byte[] buffer = new byte[8192];
      int length;
      while ((length = in.read(buffer)) != -1) {
        messageDigest.update(buffer, 0, length);
      }
      result = CryptoUtils.toHex(messageDigest.digest());
    } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (in != null) {
          in.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Stays null when any exception was caught, so callers get no digest instead of an exception.
    return result;
  }

  public final void setView(FocusUpdateView v) {
    view = v;
  }

  private void startDownload(String folderPath, String filename, String url) {
    // The url's hash code serves as a string key for the download; url must not be null.
    DownloadRx.download(folderPath, filename, String.valueOf(url.hashCode()), url)
      .doOnError(new Consumer<Throwable>() {
        @Override
        public final void accept(Throwable e) throws Exception {
          // Runs on each failed attempt before retryWhen decides, so the message counts attempts,
          // e.g. "第3次" after the third failure.
          ++retryCount;
          statusMessage.set("下载失败，正在重试第" + retryCount + "次");
        }
      })
      .retryWhen(new RetryWithDelayFunction())
      .compose(getLifecycleTransformer())
      .compose(RxUtils.<DownloadProgress>applySchedulers())
      .subscribe(new BaseObserver<DownloadProgress>() {
        @Override
        public final void onSubscribe(Disposable d) {
          super.onSubscribe(d);
          // retryWhen resubscribes only upstream, so this runs once per startDownload and the
          // counter keeps climbing across automatic retries.
          retryCount = 0;
          retryEnabled.set(false);
          statusMessage.set("正在更新" + 0 + "%...");
        }

        @Override
        public final void onNext(DownloadProgress dp) {
          Log.d(tag, "onNext() called with: downloadProgress = [" + dp + "]");
          if (dp.isDone()) {
            String downloadPath = dp.getDownloadPath();
            // After a fresh download, a failed check offers manual retry instead of downloading
            // again, which keeps this from looping.
            verifyThenInstall(downloadPath, new Runnable() {
              @Override
              public final void run() {
                showRetry();
              }
            });
          } else {
            progress.set(dp.getPercent());
            statusMessage.set("正在更新" + dp.getPercent() + "%...");
          }
        }

        @Override
        public final void onError(Throwable e) {
          // Reached only after the automatic retries are used up.
          super.onError(e);
          showRetry();
          Log.d(tag, "onError() called with: e = [" + e + "]");
        }

        private void showRetry() {
          retryEnabled.set(true);
          statusMessage.set("下载失败，请过十分钟后点击屏幕重试...");
        }
      });
  }

  /**
   * 允许重试时重新检查并下载
   */
  public final void retryOnNetwork() {
    // Ignored while a download runs, because onSubscribe clears retryEnabled; checkAndDownload
    // also reuses a valid file if one exists.
    if (retryEnabled.get()) {
      checkAndDownload();
    }
  }
}
