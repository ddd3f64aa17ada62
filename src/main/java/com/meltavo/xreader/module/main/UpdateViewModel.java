/*
 * Checks for a newer app release. initData fetches an Update, compares its version with the
 * installed one, and calls the registered UpdateListener only when the remote version is higher.
 * MainActivity registers itself through setUpdateListener.
 */
package com.meltavo.xreader.module.main;

import android.databinding.ObservableInt;
import android.text.TextUtils;

import com.peldevia.common.base.arch.BaseViewModel;
import com.peldevia.common.util.AppUtils;
import com.peldevia.common.util.RxTransformers;
import com.peldevia.module.base.subscriber.BaseObserver;
import com.meltavo.xreader.data.model.Update;
import com.meltavo.xreader.data.net.MainApi;

public final class UpdateViewModel extends BaseViewModel {

    public UpdateViewModel() {

    }

    public final void setUpdateListener(UpdateListener updateListener) {
        this.listener = updateListener;
    }

    @Override
    public final void initData() {
        getApi(MainApi.class).update("https://updates.example/app/latest.json")
                .compose(RxTransformers.ioToMain())
                .compose(this.<Update>getLifecycleTransformer())
                .subscribe(new BaseObserver<Update>() {
                    @Override
                    public final void onNext(Update update) {
                        String versionName = AppUtils.getVersionName();
                        String apkVersionName = update.getVersion();
                        // A missing remote version, local version or download URL means no
                        // comparison and no callback.
                        if (TextUtils.isEmpty(apkVersionName)
                                || TextUtils.isEmpty(versionName)
                                || TextUtils.isEmpty(update.getDownload_url())) {
                            return;
                        }
                        // compares the dot-separated numbers one by one; 1 means the remote version is newer
                        int result = 0;
                        int remoteLength = apkVersionName.length();
                        int localLength = versionName.length();
                        int remoteIndex = 0;
                        int localIndex = 0;
                        int remotePart = 0;
                        // Each pass reads one part from each string, ignoring characters other
                        // than digits and dots. For remote 1.10 against local 1.9, parts 1 and 1
                        // tie, then 10 beats 9 and result becomes 1.
                        while (true) {
                            while (remoteIndex < remoteLength) {
                                char c = apkVersionName.charAt(remoteIndex++);
                                if (c >= '0' && c <= '9') {
                                    remotePart = remotePart * 10 + (c - '0');
                                } else if (c == '.') {
                                    break;
                                }
                            }
                            // A string that has run out yields 0 for later parts. So 1.2 against
                            // 1.2.1 compares 0 with 1 and gives -1, while 1.2 against 1.2.0 ends
                            // equal.
                            int localPart = 0;
                            while (localIndex < localLength) {
                                char c = versionName.charAt(localIndex++);
                                if (c >= '0' && c <= '9') {
                                    localPart = localPart * 10 + (c - '0');
                                } else if (c == '.') {
                                    break;
                                }
                            }
                            if (remotePart < localPart) {
                                result = -1;
                                break;
                            }
                            if (remotePart > localPart) {
                                result = 1;
                                break;
                            }
                            // Both strings consumed with every part equal leaves result at 0, so
                            // no update is reported.
                            if (remoteIndex >= remoteLength && localIndex >= localLength) {
                                break;
                            }
                            // Reset for the next part; localPart starts fresh inside the loop
                            // instead.
                            remotePart = 0;
                        }
                        if (result == 1) {
                            // Uses the listener given to setUpdateListener, which must be set by
                            // the time a newer version is reported.
                            listener.onUpdateFound(update);
                        }
                    }
                });
    }

    public interface UpdateListener {
        void onUpdateFound(Update update);
    }

    public ObservableInt tabIndex = new ObservableInt(0);

    UpdateListener listener;
}
