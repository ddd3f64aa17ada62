/*
 * Calls the divination endpoints through MainApi and turns each wrapped reply into a stream of its
 * result. divineName and divineKeyword issue the request, then flatMap passes each
 * DivinationResponse through unwrapResponse. That method either emits the result or fails the
 * stream with the reply's message.
 */
package com.meltavo.xreader.data.net;

import com.peldevia.common.base.BaseApplication;
import com.peldevia.common.util.AppHolder;
import com.meltavo.xreader.data.model.divination.DivinationResponse;
import com.meltavo.xreader.data.model.divination.KeywordResult;
import com.meltavo.xreader.data.model.divination.NameResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public final class DivinationService {

    public static Observable<NameResult> divineName(String xingshi, String mingzi) {
        return api().toDivineName("YOUR_APP_KEY", "mingzi", xingshi, mingzi)
                .flatMap(DivinationService::unwrapResponse);
    }

    public static Observable<KeywordResult> divineKeyword(String act,String keyword) {
        return api().toDivineKeyword("YOUR_APP_KEY", act, keyword)
                .flatMap(DivinationService::unwrapResponse);
    }


    private static ObservableSource unwrapResponse(DivinationResponse<?> response) throws Exception {
        // Passes only when status is true and code equals 100. For example, status true with code
        // 101, or a null code, becomes an error that carries getMessage().
        if (!response.getStatus() || response.getCode() == null || response.getCode() != 100L) {
            return Observable.error(new RuntimeException(response.getMessage()));
        }
        return Observable.just(response.getResult());
    }

    private static MainApi api() {
        return ((BaseApplication) AppHolder.app).getAppComponent().create(MainApi.class);
    }

}
