/*
 * Binds a FocusUpdateViewModel to the update screen. It sets the version label, description,
 * progress bar, status text and its color, and a click listener on the container. Observable
 * fields register in numbered slots, and their change callbacks set bits in mDirtyFlags.
 * executeBindings reads those bits to recompute and write only the affected views. The model's
 * updateInfo holds an Update whose des and version changes are tracked by property id.
 */
package com.lannetix.baseframework.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mmm.divination.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.meltavo.xreader.data.model.Update;
import com.meltavo.xreader.module.common.focusupdate.FocusUpdateViewModel;

public final class UpdateBinding extends TopBarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only the top bar is looked up by id, into slot 6 of 7. The constructor casts slots 0 to 5 to
   * the other bound views.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.simpleToolBar, 6);
  }
  private final LinearLayout mboundView0;
  private final TextView mboundView2;
  private final TextView mboundView3;
  private final ProgressBar mboundView4;
  private final TextView mboundView5;

  /**
   * Created once in executeBindings and reused; it holds the current view model.
   */
  private UpdateClickHandler mUpdateClickHandler;

  /**
   * Bits: 0x1 Update object, 0x2 updateInfo field, 0x4 isUserSetForThisVersion, 0x8 progress, 0x10
   * statusMessage, 0x20 view model, 0x40 version, 0x80 des, 0x100 full invalidate. 0x200 and 0x400
   * record which text color branch ran.
   */
  private long mDirtyFlags = -1L;
  public UpdateBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private UpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (FrameLayout) bindings[1]
        , (QMUITopBar) bindings[6]
        );
    this.container.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (ProgressBar) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every mask in executeBindings includes 0x100, so this one bit makes every view be
        // recomputed and written.
        mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // variable id 1 is the view model
      if (1 == variableId) {
          // Slot 5 observes the model itself, so a change it reports reaches onChangeViewModel and
          // sets 0x20.
          updateRegistration(5, (FocusUpdateViewModel) variable);
          this.viewModel = (FocusUpdateViewModel) variable;
          synchronized(this) {
              mDirtyFlags |= 0x20L;
          }
          // Notifies this binding's observers that variable id 1 changed, then schedules a rebind.
          notifyPropertyChanged(1);
          super.requestRebind();
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  // Called when an observed field changes
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots are assigned in executeBindings: 0 Update object, 1 updateInfo field, 2
    // isUserSetForThisVersion, 3 progress, 4 statusMessage, 5 view model.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelUpdateInfo(fieldId);
        case 1 :
            return onChangeViewModelUpdateInfoField(fieldId);
        case 2 :
            return onChangeViewModelIsUserSetForThisVersion(fieldId);
        case 3 :
            return onChangeViewModelProgress(fieldId);
        case 4 :
            return onChangeViewModelStatusMessage(fieldId);
        case 5 :
            return onChangeViewModel(fieldId);
    }
    return false;
  }
  /**
   * Field id 0 means all properties changed. 36 and 21 are the "version" and "des" ids in the
   * mapper's BR table, and each sets only the bit for the version label or the description.
   */
  private boolean onChangeViewModelUpdateInfo(int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        case 36: {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        case 21: {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onChangeViewModelUpdateInfoField(int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onChangeViewModelIsUserSetForThisVersion(int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onChangeViewModelProgress(int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onChangeViewModelStatusMessage(int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onChangeViewModel(int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared under the lock, so changes arriving during this pass set bits
    // for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        FocusUpdateViewModel viewModel = this.viewModel;
        String stringValueOf;
        String viewModelDescription;
        String viewModelStatusMessage;
        UpdateClickHandler viewModelClickHandler;
        int viewModelTextColor;
        int viewModelProgress;

        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x1e3 covers every bit that either text depends on; both texts read the Update
            // through updateInfo.
            if ((dirtyFlags & 0x1e3L) != 0) {
                ObservableField<Update> viewModelUpdateInfoField;
                if (viewModel != null) {
                    viewModelUpdateInfoField = viewModel.updateInfo;
                }
                else {
                    viewModelUpdateInfoField = null;
                }
                // Registering on every pass keeps slots 1 and 0 pointing at the current field and
                // Update object.
                updateRegistration(1, viewModelUpdateInfoField);
                Update viewModelUpdateInfo;
                if (viewModelUpdateInfoField != null) {
                    viewModelUpdateInfo = viewModelUpdateInfoField.get();
                }
                else {
                    viewModelUpdateInfo = null;
                }
                updateRegistration(0, viewModelUpdateInfo);
                // Example: when only the version changed, dirtyFlags is 0x40, which misses 0x1a3.
                // The description then stays null here and is not written below.
                viewModelDescription = (dirtyFlags & 0x1a3L) != 0 && viewModelUpdateInfo != null
                        ? viewModelUpdateInfo.getDes() : null;
                // The version is appended to a fixed prefix; with no Update, the appended text is
                // "null".
                stringValueOf = (dirtyFlags & 0x163L) != 0
                        ? "新版本".concat(String.valueOf(viewModelUpdateInfo != null ? viewModelUpdateInfo.getVersion() : null))
                        : null;
            }
            else {
                stringValueOf = null;
                viewModelDescription = null;
            }
            // 0x124 means a full invalidate, a replaced model, or a change to
            // isUserSetForThisVersion.
            long textColorFlags = dirtyFlags & 0x124L;
            if (textColorFlags != 0) {
                ObservableBoolean viewModelIsUserSetForThisVersionField;
                if (viewModel != null) {
                    viewModelIsUserSetForThisVersionField = viewModel.isUserSetForThisVersion;
                }
                else {
                    viewModelIsUserSetForThisVersionField = null;
                }
                updateRegistration(2, viewModelIsUserSetForThisVersionField);
                boolean viewModelIsUserSetForThisVersion;
                if (viewModelIsUserSetForThisVersionField != null) {
                    viewModelIsUserSetForThisVersion = viewModelIsUserSetForThisVersionField.get();
                }
                else {
                    viewModelIsUserSetForThisVersion = false;
                }
                if (textColorFlags != 0) {
                    dirtyFlags |= viewModelIsUserSetForThisVersion ? 0x400L : 0x200L;
                }
                // True selects R.color.co; false, including a missing model or field, selects
                // R.color.ca.
                if (viewModelIsUserSetForThisVersion) {
                    viewModelTextColor = getColorFromResource(this.mboundView5, R.color.co);
                }
                else {
                    viewModelTextColor = getColorFromResource(this.mboundView5, R.color.ca);
                }
            }
            else {
                viewModelTextColor = 0;
            }
            if ((dirtyFlags & 0x128L) != 0) {
                ObservableInt viewModelProgressField;
                if (viewModel != null) {
                    viewModelProgressField = viewModel.progress;
                }
                else {
                    viewModelProgressField = null;
                }
                updateRegistration(3, viewModelProgressField);
                // A missing model or field sets progress to 0.
                if (viewModelProgressField != null) {
                    viewModelProgress = viewModelProgressField.get();
                }
                else {
                    viewModelProgress = 0;
                }
            }
            else {
                viewModelProgress = 0;
            }
            if ((dirtyFlags & 0x130L) != 0) {
                ObservableField<String> viewModelStatusMessageField;
                if (viewModel != null) {
                    viewModelStatusMessageField = viewModel.statusMessage;
                }
                else {
                    viewModelStatusMessageField = null;
                }
                updateRegistration(4, viewModelStatusMessageField);
                if (viewModelStatusMessageField != null) {
                    viewModelStatusMessage = viewModelStatusMessageField.get();
                }
                else {
                    viewModelStatusMessage = null;
                }
            }
            else {
                viewModelStatusMessage = null;
            }
            // With no model the handler stays null, so the container's listener is cleared below.
            if ((dirtyFlags & 0x120L) != 0 && viewModel != null) {
                UpdateClickHandler clickHandler = this.mUpdateClickHandler;
                if (clickHandler == null) {
                    clickHandler = new UpdateClickHandler();
                    this.mUpdateClickHandler = clickHandler;
                }
                // setViewModel returns null for a null model; otherwise it returns the same reused
                // handler.
                viewModelClickHandler = clickHandler.setViewModel(viewModel);
            }
            else {
                viewModelClickHandler = null;
            }
        }
        else {
            viewModelClickHandler = null;
            stringValueOf = null;
            viewModelDescription = null;
            viewModelProgress = 0;
            viewModelStatusMessage = null;
            viewModelTextColor = 0;
        }

    // Each view is written only when a bit it depends on is set, using the same masks as above.
    // The defaults assigned on skipped branches are therefore never applied.
    if ((dirtyFlags & 0x120L) != 0) {
        this.container.setOnClickListener(viewModelClickHandler);
    }
    if ((dirtyFlags & 0x163L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, stringValueOf);
    }
    if ((dirtyFlags & 0x1a3L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, viewModelDescription);
    }
    if ((dirtyFlags & 0x128L) != 0) {
        this.mboundView4.setProgress(viewModelProgress);
    }
    if ((dirtyFlags & 0x130L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView5, viewModelStatusMessage);
    }
    if ((dirtyFlags & 0x124L) != 0) {
        this.mboundView5.setTextColor(viewModelTextColor);
    }
  }

  /**
   * Forwards every click to the stored model's retryOnNetwork, so setViewModel must first have
   * been given a non-null model.
   */
  public static final class UpdateClickHandler implements android.view.View.OnClickListener{
        private FocusUpdateViewModel value;
        public UpdateClickHandler setViewModel(FocusUpdateViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.retryOnNetwork();
        }
    }
}
