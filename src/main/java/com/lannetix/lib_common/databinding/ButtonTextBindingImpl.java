/*
 * Keeps an error-state layout in step with an ErrorViewModel. The label shows model.title, the
 * button shows model.buttonText and follows model.visible, and click listeners go on the button
 * and the root layout. setVariable and changes to the observed fields only OR bits into dirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * refreshes only the views whose mask they hit. Bits 1, 2, 4 and 8 stand for title, visible,
 * buttonText and the model itself, on observer slots 0 to 3, and bit 16 forces a full refresh.
 */
package com.lannetix.lib_common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.peldevia.common.states.ErrorViewModel;

public final class ButtonTextBindingImpl extends ButtonTextBinding {

/** Data binding. */
private static final ViewDataBinding.IncludedLayouts sIncludes;
static {
    sIncludes = null;
}

private static final SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = null;
}

/** Instance bindings. */
// Dirty flag
private long dirtyFlags = -1L;
/**
 * The root is kept here because the abstract class has no field for it; it receives the white
 * background and the refresh listener.
 */
private final ConstraintLayout rootLayout;

/** Constructor. */

public ButtonTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated tree into a 3-entry array: index 0 is the root
    // ConstraintLayout, 1 the label and 2 the button, matching the casts in the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
}

private ButtonTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (android.widget.Button) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.button.setTag(null);
    this.label.setTag(null);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // setRootTag ties the root to this binding, and invalidateAll then schedules the first full
    // bind, so the views show model state only after that pass runs.
    setRootTag(root);
    invalidateAll();
}

/** Data binding. */
@Override public final void invalidateAll() {
    synchronized (this) {
        // Bit 16 is in every mask tested in executeBindings (25, 26, 28, 24 and 16), so every view
        // is rebound. That includes the background, which is set only under bit 16. The assignment
        // also replaces the initial -1.
        dirtyFlags = 16L;
    }
    requestRebind();
}

@Override public final boolean hasPendingBindings() {
    synchronized (this) {
        // Any set bit, whether from a field change, a new model or invalidateAll, counts as
        // pending.
        if (dirtyFlags != 0) {
            return true;
        }
        return false;
    }
}

/**
 * A change to local field N sets dirty bit 1<<N. For each field, only property ID BR._all
 * counts, and any other ID returns false without marking anything.
 */
@Override protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeModelTitle(fieldId);
        case 1 :
            return onChangeModelVisible(fieldId);
        case 2 :
            return onChangeModelButtonText(fieldId);
        case 3 :
            return onChangeModel(fieldId);
    }
    return false;
}

@Override public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any other ID returns false and leaves the state untouched.
    if (com.lannetix.lib_common.BR.model == variableId) {
        ErrorViewModel model = (ErrorViewModel) variable;
        // Slot 3 observes the model object itself, so its BR._all notifications reach
        // onChangeModel and set the same bit 8.
        updateRegistration(3, model);
        this.model = model;
        synchronized(this) {
            // Bit 8 is in masks 25, 26, 28 and 24, so a new model rebinds text, visibility, button
            // text and listeners; only the background, gated by bit 16, is skipped.
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(com.lannetix.lib_common.BR.model);
        super.requestRebind();
    } else {
        variableSet = false;
    }
    return variableSet;
}

/** Bindings. */
private boolean onChangeModelTitle(int fieldId) {
    if (fieldId == com.lannetix.lib_common.BR._all) {
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }
    return false;
}

private boolean onChangeModelVisible(int fieldId) {
    if (fieldId == com.lannetix.lib_common.BR._all) {
        synchronized (this) {
            dirtyFlags |= 2;
        }
        return true;
    }
    return false;
}

private boolean onChangeModelButtonText(int fieldId) {
    if (fieldId == com.lannetix.lib_common.BR._all) {
        synchronized (this) {
            dirtyFlags |= 4;
        }
        return true;
    }
    return false;
}

private boolean onChangeModel(int fieldId) {
    if (fieldId == com.lannetix.lib_common.BR._all) {
        synchronized (this) {
            dirtyFlags |= 8;
        }
        return true;
    }
    return false;
}

@Override
protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
        // Taking and zeroing the bits under the lock means changes that arrive while views update
        // set fresh bits for the next pass instead of being lost.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    java.lang.String modelTitleGet = null;
    java.lang.String modelButtonTextGet = null;
    android.databinding.ObservableField<java.lang.String> modelButtonText = null;
    ErrorViewModel model = this.model;
    ModelOnRefreshClickAndroidViewViewNoopListener viewModelOnRefreshClickAndroidViewView = null;
    int modelVisibleViewVISIBLEViewGONE = 0;
    android.databinding.ObservableField<java.lang.String> modelTitle1 = null;
    ModelToSettingNetworkAndroidViewViewNoopListener viewModelToSettingNetworkAndroidViewView = null;
    boolean modelVisibleGet = false;
    android.databinding.ObservableBoolean modelVisible = null;

    if ((dirtyFlags & 31L) != 0) {


        // 25 is 16|8|1. Example: a title change alone leaves the snapshot at 1, which hits 25 but
        // not 26, 28 or 24, so only the label text is updated.
        if ((dirtyFlags & 25L) != 0) {

                    // read model.title
                    modelTitle1 = (model != null) ? model.title : null;
                    // Re-registers slot 0 on the title field of the current model; with a null
                    // model null is passed, which drops the observer on a replaced model's field.
                    updateRegistration(0, modelTitle1);


                    if (modelTitle1 != null) {
                        // read model.title.get()
                        modelTitleGet = modelTitle1.get();
                    }
        }
        // 26 is 16|8|2. A null model or a null visible field leaves modelVisibleGet false, so the
        // button becomes GONE.
        if ((dirtyFlags & 26L) != 0) {

                    // read model.visible
                    modelVisible = (model != null) ? model.visible : null;
                    updateRegistration(1, modelVisible);


                    if (modelVisible != null) {
                        // read model.visible.get()
                        modelVisibleGet = modelVisible.get();
                    }
            if((dirtyFlags & 26L) != 0) {
                if(modelVisibleGet) {
                        dirtyFlags |= 64L;
                } else {
                        dirtyFlags |= 32L;
                }
            }


                // read model.visible.get() ? View.VISIBLE : View.GONE
                modelVisibleViewVISIBLEViewGONE = ((modelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 28 is 16|8|4; with a null model the button text is set to null.
        if ((dirtyFlags & 28L) != 0) {

                    // read model.buttonText
                    modelButtonText = (model != null) ? model.buttonText : null;
                    updateRegistration(2, modelButtonText);


                    if (modelButtonText != null) {
                        // read model.buttonText.get()
                        modelButtonTextGet = modelButtonText.get();
                    }
        }
        // 24 is 16|8, so listeners change only with a new model or a full refresh, never on field
        // changes.
        if ((dirtyFlags & 24L) != 0) {



                if (model != null) {
                    // Each listener stub is created once per binding and reused; setModel points
                    // it at the current model. With a null model this block is skipped, both
                    // locals stay null, and both views lose their click listener below.
                    viewModelOnRefreshClickAndroidViewView = (((mModelOnRefreshClickAndroidViewViewNoopListener == null) ? (mModelOnRefreshClickAndroidViewViewNoopListener = new ModelOnRefreshClickAndroidViewViewNoopListener()) : mModelOnRefreshClickAndroidViewViewNoopListener).setModel(model));
                    // read model::toSetting
                    viewModelToSettingNetworkAndroidViewView = (((mModelToSettingNetworkAndroidViewViewNoopListener == null) ? (mModelToSettingNetworkAndroidViewViewNoopListener = new ModelToSettingNetworkAndroidViewViewNoopListener()) : mModelToSettingNetworkAndroidViewViewNoopListener).setModel(model));
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 24L) != 0) {

        this.button.setOnClickListener(viewModelToSettingNetworkAndroidViewView);
        this.rootLayout.setOnClickListener(viewModelOnRefreshClickAndroidViewView);
    }
    if ((dirtyFlags & 28L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.button, modelButtonTextGet);
    }
    if ((dirtyFlags & 26L) != 0) {

        this.button.setVisibility(modelVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 25L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.label, modelTitleGet);
    }
    // Only invalidateAll sets bit 16, so the white background is applied on the first bind and on
    // explicit full refreshes, not on model changes.
    if ((dirtyFlags & 16L) != 0) {

        android.support.constraint.ConstraintLayout rootLayoutView = this.rootLayout;
        android.databinding.adapters.ViewBindingAdapter.setBackground(rootLayoutView, android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(rootLayoutView, android.R.color.white)));
    }
}
// Listener Stub Implementations
    public static final class ModelOnRefreshClickAndroidViewViewNoopListener implements android.view.View.OnClickListener{
        private ErrorViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
        }
        public ModelOnRefreshClickAndroidViewViewNoopListener setModel(ErrorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static final class ModelToSettingNetworkAndroidViewViewNoopListener implements android.view.View.OnClickListener{
        private ErrorViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // value is the model from the last setModel; the stub is attached only when that model
            // is non-null.
            this.value.toSetting(arg0);
        }
        public ModelToSettingNetworkAndroidViewViewNoopListener setModel(ErrorViewModel value) {
            this.value = value;
            // Returning null for a null model lets executeBindings pass the result straight to
            // setOnClickListener and remove the listener.
            return value == null ? null : this;
        }
    }
/** Interfaces and listeners. */
// OnClickListener
    private ModelOnRefreshClickAndroidViewViewNoopListener mModelOnRefreshClickAndroidViewViewNoopListener;
    private ModelToSettingNetworkAndroidViewViewNoopListener mModelToSettingNetworkAndroidViewViewNoopListener;

}
