/*
 * Bridges DownloadManager progress callbacks for one tag into an Observable. Each subscription
 * registers a listener for the tag. The listener forwards unfinished progress through onNext, and
 * on the first done progress it completes the stream and removes itself from DownloadManager.
 */
package com.peldevia.module.base.prov.download;

import com.peldevia.common.util.Logger;
import com.peldevia.module.base.data.net.progress.DownloadListener;
import com.peldevia.module.base.data.net.progress.DownloadManager;
import com.peldevia.module.base.data.net.progress.DownloadProgress;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class DownloadSubscriber implements ObservableOnSubscribe<DownloadProgress> {

    final String tag;

    DownloadSubscriber(String tag) {
        this.tag = tag;

    }

    @Override
    public final void subscribe(ObservableEmitter<DownloadProgress> emitter) throws Exception {

        if (DownloadManager.logEnabled) Logger.debugFormat("DownloadMgrRx", new Object[]{"subscribe"});
        DownloadManager.getInstance()
                .addListener(tag, new DownloadListener() {

                    @Override
                    public final void onProgress(DownloadProgress progress) {

                        // The done progress itself is not emitted; in DownloadRx the saved result
                        // arrives from the merged request stream.
                        if (progress.isDone()) {
                            emitter.onComplete();
                            DownloadManager.getInstance()
                                    .removeListener(this);
                        } else {
                            emitter.onNext(progress);
                        }
                    }
                });


    }
}
