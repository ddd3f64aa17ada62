package com.meltavo.xreader.module.common.a;

import android.databinding.ObservableField;

import com.peldevia.common.base.arch.BaseViewModel;

public final class AboutViewModel extends BaseViewModel {
  interface EasterEggListener {
    void onEasterEgg();
  }

  public ObservableField<String> channelInfo = new ObservableField<>();

  @Override
  public final void initData() {
  }

  private int clickCount;

  public final void registerClick() {
    ++clickCount;
  }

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
