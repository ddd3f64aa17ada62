/*
 * View model for the about screen: it loads a channel and package string from shared preferences
 * and counts taps, which checkEasterEgg turns into a listener callback.
 */
package com.meltavo.xreader.module.common.about;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.ObservableField;

import com.peldevia.common.base.arch.BaseViewModel;
import com.peldevia.common.util.AppHolder;

public final class AboutViewModel extends BaseViewModel {
  interface EasterEggListener {
    void onEasterEgg();
  }

  public ObservableField<String> channelInfo = new ObservableField<>();

  @Override
  public final void initData() {
    // The channel and package ids the request params send (LaunchPrefs), from the same store.
    SharedPreferences prefs = AppHolder.application.getSharedPreferences("uchat_common_sp", Context.MODE_PRIVATE);
    // A missing key shows as "0".
    channelInfo.set("src=" + prefs.getString("SF_BASE_CHANNEL", "0") + ", package_id=" + prefs.getString("SF_PACKAGE_ID", "0"));
  }

  private int clickCount;

  public final void registerClick() {
    ++clickCount;
  }

  /**
   * Every check resets the count, so the callback fires only when exactly five taps came since the
   * last check: five taps then a check fire it, six do not. It returns true either way.
   */
  public final boolean checkEasterEgg() {
    if (clickCount != 5) {
      clickCount = 0;
      return true;
    }
    clickCount = 0;
    listener.onEasterEgg();
    return true;
  }

  private EasterEggListener listener;

  public final void setListener(EasterEggListener l) {
    listener = l;
  }
}
