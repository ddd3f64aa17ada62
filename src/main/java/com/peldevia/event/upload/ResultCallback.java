/*
 * Delivers a batch of events together with a listener that reports the outcome through onSuccess
 * or onError.
 */
package com.peldevia.event.upload;

import com.peldevia.event.BaseEvent;

import java.util.List;

public interface ResultCallback {

  void deliverResult(List<? extends BaseEvent> events, ResultListener listener);

  interface ResultListener {
    void onSuccess();

    void onError();
  }
}
