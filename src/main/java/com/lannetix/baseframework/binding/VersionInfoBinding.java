/*
 * Binds a fixed version row. On a full pass it gives the icon a click delegate and a long-click
 * delegate, writes constant texts into versionText and dateText, and passes false as dateText's
 * shown flag. The AboutViewModel is registered in slot 0 and its changes set bit 0x1, but
 * executeBindings reads only bit 0x2, so view-model changes update no view. run and invoke, the
 * delegates' callbacks, forward to registerClick and checkEasterEgg when a view model is set.
 */
package com.lannetix.baseframework.binding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetix.baseframework.listeners.ClickDelegate;
import com.lannetix.baseframework.listeners.LongClickDelegate;
import com.meltavo.xreader.helper.NameResultRenderer;
import com.meltavo.xreader.module.common.about.AboutViewModel;

public final class VersionInfoBinding extends SingleItemBaseBinding implements ClickDelegate.ClickAction, LongClickDelegate.LongClickAction {

  private static final IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = null;
  }

  /**
   * Bits: 0x1 view model, 0x2 full pass. The value starts as all ones, and the constructor's
   * invalidateAll sets it to 0x2.
   */
  private long dirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  private final ImageView icon;

  private final TextView versionText;

  private final TextView dateText;

  private final View.OnLongClickListener longClickListener;

  private final View.OnClickListener clickListener;

  public VersionInfoBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }

  private VersionInfoBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root);
    rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    icon = (ImageView) bindings[1];
    icon.setTag(null);
    versionText = (TextView) bindings[2];
    versionText.setTag(null);
    dateText = (TextView) bindings[3];
    dateText.setTag(null);
    setRootTag(root);
    // Both delegates wrap this binding, and executeBindings attaches them to icon.
    longClickListener = new LongClickDelegate(this);
    clickListener = new ClickDelegate(this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Only bit 0x2 updates views, so the constant texts and listeners are set once per
    // invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {
      this.icon.setOnClickListener(clickListener);
      this.icon.setOnLongClickListener(longClickListener);
      TextViewBindingAdapter.setText(this.versionText, "版本号:0.0.10");
      TextViewBindingAdapter.setText(this.dateText, "2020-01-19 14:27:58");
      // NameResultRenderer.setShown is called here with false for dateText.
      NameResultRenderer.setShown(this.dateText, false);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 1 is the only variable accepted. Any other id returns false.
    if (1 == variableId) {
      _setViewModel((AboutViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  private AboutViewModel getViewModel() {
    return viewModel;
  }

  private void _setViewModel(final AboutViewModel ViewModel) {
    // Registering in slot 0 routes the view model's change notifications to onFieldChange(0, object, fieldId).
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return markViewModelDirty(fieldId);
    }
    return false;
  }

  private boolean markViewModelDirty(int fieldId) {
    // Field id 0 is the whole-object change. Other ids return false.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * LongClickAction callback that returns checkEasterEgg's result, or false when there is no view
   * model.
   */
  @Override
  public final boolean invoke() {
      // localize variables for thread safety
      // viewModel
      AboutViewModel viewModel = getViewModel();
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.checkEasterEgg()
      boolean viewModelCheckEasterEgg = false;


      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


          viewModelCheckEasterEgg = viewModel.checkEasterEgg();
      }
      return viewModelCheckEasterEgg;
  }
  /**
   * ClickAction callback that calls registerClick when a view model is set and otherwise does
   * nothing.
   */
  @Override
  public final void run() {
      // localize variables for thread safety
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      AboutViewModel viewModel = getViewModel();


      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


          viewModel.registerClick();
      }
  }
}
