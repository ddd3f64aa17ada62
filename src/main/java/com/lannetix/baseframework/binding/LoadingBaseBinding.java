/*
 * Base for ActivitySplashBinding that stores the four views it resolves from the splash layout.
 */
package com.lannetix.baseframework.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUILoadingView;

public abstract class LoadingBaseBinding extends ViewDataBinding {
  public final ImageView icon;

  public final LinearLayout container;

  public final QMUILoadingView loadingView;

  public final TextView message;

  protected LoadingBaseBinding(Object _bindingComponent, View _root, ImageView icon,
      LinearLayout container, QMUILoadingView loadingView, TextView message) {
    // Zero observable slots, matching ActivitySplashBinding, whose onFieldChange always returns
    // false.
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.container = container;
    this.loadingView = loadingView;
    this.message = message;
  }
}
