/*
 * Binds a number query screen to a NumberViewModel. The input EditText is two-way bound to
 * viewModel.inputText, and an included number layout gets the same view model with NumberType.Car.
 * carButton's listener is a ClickDelegate holding this binding, whose run asks the view model to
 * query with NumberType.Car. Notifications set dirty bits through onFieldChange, and
 * executeBindings applies them before running the included binding's own pass.
 */
package com.lannetix.baseframework.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lannetix.baseframework.listeners.ClickDelegate;
import com.mmm.divination.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.meltavo.xreader.module.main.NumberType;
import com.meltavo.xreader.module.main.number.NumberViewModel;

public final class NumberInputBinding extends EditTextBaseBinding implements ClickDelegate.ClickAction {

  private static final IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    // The view at index 1, contentLayout, contains the layout_number include, whose binding
    // mapBindings places at index 4 of the five-slot array.
    includedLayouts = new IncludedLayouts(5);
    includedLayouts.setIncludes(1, new String[] {"layout_number"},
        new int[] {4}, new int[] {R.layout.ba});
    viewIds = null;
  }

  private final ScrollView scrollRoot;

  private final LinearLayout contentLayout;

  private final NumberResultBindingBase numberLayout;

  private final QMUIRoundButton carButton;

  private final android.view.View.OnClickListener clickListener;

  /**
   * Copies the text in input back to viewModel.inputText when both are non-null. The set call
   * returns through slot 1 and marks 0x2.
   */
  private InverseBindingListener inputListener = new InverseBindingListener() {
        @Override
        public final void onChange() {

            java.lang.String inputGetText = null;

            inputGetText = TextViewBindingAdapter.getTextString(NumberInputBinding.this.input);

            NumberViewModel viewModel = NumberInputBinding.this.viewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelToInputJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelToInputJavaLangObjectNull = ((viewModel.inputText) != (null));
                if (viewModelToInputJavaLangObjectNull) {


                    viewModel.inputText.set((inputGetText));
                }
            }
        }
    };
  /**
   * Bits: 0x1 view model, 0x2 inputText, 0x4 full pass. The constructor's invalidateAll replaces
   * the all-ones start with 0x4.
   */
  private long dirtyFlags = -1L;

  private NumberInputBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (EditText) bindings[2]
        );
    this.input.setTag(null);
    this.scrollRoot = (ScrollView) bindings[0];
    this.scrollRoot.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.numberLayout = (NumberResultBindingBase) bindings[4];
    // Makes the included binding a child, so its rebind requests are routed through this binding.
    setContainedBinding(numberLayout);
    this.carButton = (QMUIRoundButton) bindings[3];
    this.carButton.setTag(null);
    setRootTag(root);
    // Wraps this binding as its ClickAction, and executeBindings attaches it to carButton on a
    // full pass.
    clickListener = new ClickDelegate(this);
    invalidateAll();
  }
  public NumberInputBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    // The included binding is invalidated too, so one call refreshes both layouts.
    numberLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here as well.
    if (numberLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      _setViewModel((NumberViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  private void _setViewModel(final NumberViewModel ViewModel) {
    // Slot 0 is the view model. Its notifications arrive as onFieldChange(0, object, fieldId).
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
      case 1 :
        // Slot 1 is viewModel.inputText, registered in executeBindings.
        return markInputTextDirty(fieldId);
    }
    return false;
  }

  private boolean markViewModelDirty(int fieldId) {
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
   * As with markViewModelDirty, only field id 0 marks the binding dirty. Other ids return false
   * and schedule nothing.
   */
  private boolean markInputTextDirty(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // localize variables for thread safety
      java.lang.String viewModelJavaLangObjectNullviewModelToInputViewModelGet = null;
      // viewModel
      NumberViewModel viewModel = this.viewModel;

      // 0x7 covers any bit. Slot 1 is re-registered on the current view model's inputText, or
      // unregistered when there is none.
      if ((dirtyFlags & 0x7L) != 0) {
          // viewModel.inputText
          ObservableField<java.lang.String> viewModelToInput = null;

          if (viewModel != null) {
              viewModelToInput = viewModel.inputText;
          }
          updateRegistration(1, viewModelToInput);

          if (viewModelToInput != null) {
              viewModelJavaLangObjectNullviewModelToInputViewModelGet = viewModelToInput.get();
          }
      }
    // Any dirty bit rewrites the input text. The adapter skips unchanged text, so the watcher's
    // write-back does not loop.
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.input, viewModelJavaLangObjectNullviewModelToInputViewModelGet);
    }
    // Runs only on a full pass: it attaches the watcher, fixes the included layout to
    // NumberType.Car and sets the button listener.
    if ((dirtyFlags & 0x4L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, inputListener);
        this.numberLayout.setNumberType(NumberType.Car);
        this.carButton.setOnClickListener(clickListener);
    }
    // 5 covers the view model or a full pass, so a change to inputText alone leaves the included
    // layout's view model as it is.
    if ((dirtyFlags & 5) != 0) {
        this.numberLayout.setViewModel(viewModel);
    }
    // Runs the included binding's pending pass after this one, so it sees the view model that was
    // just set.
    executeBindingsOn(numberLayout);
  }
  @Override
  public final void run() {
      // localize variables for thread safety
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      NumberViewModel viewModel = this.viewModel;


      viewModelJavaLangObjectNull = (viewModel) != (null);
      // With no view model, the click does nothing.
      if (viewModelJavaLangObjectNull) {


          viewModel.query(NumberType.Car);
      }
  }
}
