/*
 * Abstract data-binding base that exposes an icon ImageView and a description TextView and
 * reserves no observable slots, since it binds no observable data.
 */
package com.lannetix.baseframework.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class EmptyStateBaseBinding extends ViewDataBinding {

  public final ImageView icon;

  public final TextView description;

  protected EmptyStateBaseBinding(Object _bindingComponent, View _root, ImageView icon,
      TextView description) {
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.description = description;
  }
}
