/*
 * Gives RxJava observers no-op subscribe and complete handlers and a shared error path. Server
 * errors whose status is registered as valid are posted to the EventBus. Every other error is
 * logged and shown as a toast.
 */
package com.peldevia.module.base.subscriber;

import com.peldevia.common.util.Logger;
import com.peldevia.module.base.config.AppFlags;
import com.peldevia.module.base.data.exception.ErrorMessages;
import com.peldevia.module.base.data.exception.RetrofitException;
import com.peldevia.module.base.data.model.ResponseBean;
import com.peldevia.module.base.util.Toaster;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        ResponseBean responseBean = null;
        if (e instanceof RetrofitException) {
            RetrofitException exception = (RetrofitException) e;
            if (exception.getKind() == RetrofitException.Kind.SERVER) {
                // getValidServerError returns null unless the status is in
                // ApiConfig.validStatusCodes, so unlisted server errors fall through to the toast.
                responseBean = exception.getValidServerError();
            }
        }
        if(responseBean != null){
            //如果是有效的业务错误，则通过事件总线发出异常
            EventBus.getDefault().post(e);
            return;
        }
        // The stack trace prints only while a session is started. The debug log and the toast
        // happen either way.
        if(AppFlags.isSessionStarted())e.printStackTrace();
        Logger.debug("okhttp: e:" + e.getMessage());
        Toaster.show(ErrorMessages.getErrorMessage(e));
    }
}
