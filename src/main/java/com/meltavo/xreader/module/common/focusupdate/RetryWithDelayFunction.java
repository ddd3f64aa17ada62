/*
 * Retry policy for retryWhen: each upstream error becomes a five-second timer, and the tenth error
 * is passed on instead.
 */
package com.meltavo.xreader.module.common.focusupdate;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public final class RetryWithDelayFunction implements Function<Observable<? extends Throwable>, Observable<?>> {
  final int             maxRetries    = 10;
  final int             retryDelayMillis = 5000;
  int retryCount;

  @Override
  public final Observable<?> apply(Observable<? extends Throwable> inputObservable) throws Exception {
    return inputObservable.flatMap(
      (Function<Throwable, Observable<?>>) throwable -> {
        // retryCount lives in the instance and is never reset, so each download needs a new one;
        // errors 1 to 9 retry and error 10 ends it.
        if (++retryCount < maxRetries) {
          // When this Observable calls onNext, the original
          // Observable will be retried (i.e. re-subscribed).
          return Observable.timer(retryDelayMillis,
            TimeUnit.MILLISECONDS);
        }

        return Observable.error(throwable);
      });
  }
}
