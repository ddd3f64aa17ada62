/*
 * Keeps a loading layout in step with a LoadingViewModel. model.show picks a white or transparent
 * root background, model.text fills the label and hides it when null, and model.selected decides
 * whether the root layout takes clicks. Field changes and setVariable only set bits in dirtyFlags
 * and request a rebind. executeBindings snapshots and clears those bits, then updates only the
 * views whose mask is hit. Bits 1, 2, 4 and 8 map to selected, show, text and the model, on
 * observer slots 0 to 3, and bit 16 is a full refresh.
 */
package com.lannetix.lib_common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.peldevia.common.states.LoadingViewModel;

public final class LoadingBindingImpl extends LoadingBinding {

/** Data binding. */
private static final ViewDataBinding.IncludedLayouts sIncludes;
static {
    sIncludes = null;
}

private static final SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = new SparseIntArray();
    // These two views are located by id rather than by tag and land at array indexes 2 and 3,
    // becoming container and loadingView.
    sViewsWithIds.put(com.lannetix.lib_common.R.id.LinearLayout, 2);
    sViewsWithIds.put(com.lannetix.lib_common.R.id.progressBar1, 3);
}

/** Instance bindings. */
// Dirty flag
private long dirtyFlags = -1L;
private final RelativeLayout rootLayout;

/** Constructor. */

public LoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four entries: 0 is the root RelativeLayout, 1 the label, and 2 and 3 come from
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
}

private LoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (android.widget.LinearLayout) bindings[2]
        , (com.qmuiteam.qmui.widget.QMUILoadingView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Only the root and label tags are cleared, since container and loadingView were found by id.
    this.rootLayout.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    invalidateAll();
}

/** Data binding. */
@Override public final void invalidateAll() {
    synchronized (this) {
        // Bit 16 is in every mask tested in executeBindings (25, 26 and 28), so background, click
        // handling and label all update; the assignment also replaces the initial -1.
        dirtyFlags = 16L;
    }
    requestRebind();
}

@Override public final boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
        return false;
    }
}

/**
 * Routing follows the registrations in executeBindings: slot 0 holds model.selected and slot 1
 * holds model.show.
 */
@Override protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeModelSelected(fieldId);
        case 1 :
            return onChangeModelShow(fieldId);
        // Slot 2 holds model.text and slot 3 holds the model itself, which is registered in
        // setVariable.
        case 2 :
            return onChangeModelText(fieldId);
        case 3 :
            return onChangeModel(fieldId);
    }
    return false;
}

@Override public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any other ID returns false and leaves the state untouched.
    if (com.lannetix.lib_common.BR.model == variableId) {
        LoadingViewModel model = (LoadingViewModel) variable;
        updateRegistration(3, model);
        this.model = model;
        synchronized(this) {
            // Bit 8 is in masks 25, 26 and 28, so a new model refreshes background, label and
            // click handling together.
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
private boolean onChangeModelSelected(int fieldId) {
    if (fieldId == com.lannetix.lib_common.BR._all) {
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }
    return false;
}

private boolean onChangeModelShow(int fieldId) {
    if (fieldId == com.lannetix.lib_common.BR._all) {
        synchronized (this) {
            dirtyFlags |= 2;
        }
        return true;
    }
    return false;
}

private boolean onChangeModelText(int fieldId) {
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
        dirtyFlags = this.dirtyFlags;
        // Snapshotting and clearing under the lock means changes during this pass set new bits and
        // lead to another rebind.
        this.dirtyFlags = 0;
    }
    boolean modelSelectedGet = false;
    int rootLayoutAndroidColorWhiteAndroidColorTransparent = 0;
    LoadingViewModel model = this.model;
    android.databinding.ObservableField<java.lang.String> modelText = null;
    boolean modelShowGet = false;
    int modelTextEmptyViewGONEViewVISIBLE = 0;
    android.databinding.ObservableBoolean modelShow = null;
    ModelRefreshAndroidViewViewNoopListener modelSelectedListener = null;
    ModelRefreshAndroidViewViewNoopListener viewModelRefreshAndroidViewViewModel = null;
    android.databinding.ObservableBoolean modelSelected = null;
    java.lang.String modelTextGet = null;
    boolean modelTextEmpty = false;


    if ((dirtyFlags & 31L) != 0) {


        // 25 is 16|8|1. Example: model.selected turning true sets bit 1. Here it reads true and
        // sets 1024, and the listener is built and attached below. Since 1&26 and 1&28 are zero,
        // the background and label stay as they are.
        if ((dirtyFlags & 25L) != 0) {

                    // read model.selected
                    modelSelected = (model != null) ? model.selected : null;
                    // With a null model null is registered, which drops the observer on a replaced
                    // model's field.
                    updateRegistration(0, modelSelected);


                    if (modelSelected != null) {
                        // read model.selected.get()
                        modelSelectedGet = modelSelected.get();
                    }
            if((dirtyFlags & 25L) != 0) {
                if(modelSelectedGet) {
                        // Bit 1024 exists only in this local copy, where it gates creation of the
                        // listener below.
                        dirtyFlags |= 1024L;
                } else {
                        dirtyFlags |= 512L;
                }
            }
        }
        if ((dirtyFlags & 26L) != 0) {

                    // read model.show
                    modelShow = (model != null) ? model.show : null;
                    updateRegistration(1, modelShow);


                    if (modelShow != null) {
                        // read model.show.get()
                        modelShowGet = modelShow.get();
                    }

                if((dirtyFlags & 26L) != 0) {
                    if(modelShowGet) {
                            dirtyFlags |= 256L;
                    } else {
                            dirtyFlags |= 128L;
                    }
                }


                    // read model.show.get() ? android.R.color.white : android.R.color.transparent
                    rootLayoutAndroidColorWhiteAndroidColorTransparent = getColorFromResource(this.rootLayout, ((modelShowGet) ? (android.R.color.white) : (android.R.color.transparent)));
        }
        if ((dirtyFlags & 28L) != 0) {

                    // read model.text
                    modelText = (model != null) ? model.text : null;
                    updateRegistration(2, modelText);


                    if (modelText != null) {
                        // read model.text.get()
                        modelTextGet = modelText.get();
                    }


                    // read model.text.get() == null
                    modelTextEmpty = ((modelTextGet == null) ? (true) : (false));
            if((dirtyFlags & 28L) != 0) {
                if(modelTextEmpty) {
                        dirtyFlags |= 64L;
                } else {
                        dirtyFlags |= 32L;
                }
            }


                    // read model.text.get() == null ? View.GONE : View.VISIBLE
                    modelTextEmptyViewGONEViewVISIBLE = ((modelTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
    }
    if ((dirtyFlags & 1024L) != 0) {

                if (model != null) {
                    // One stub per binding, created lazily and pointed at the current model;
                    // setModel returns null for a null model.
                    modelSelectedListener = (((mModelRefreshAndroidViewViewNoopListener == null) ? (mModelRefreshAndroidViewViewNoopListener = new ModelRefreshAndroidViewViewNoopListener()) : mModelRefreshAndroidViewViewNoopListener).setModel(model));
                }
    }

    if ((dirtyFlags & 25L) != 0) {
        // the root layout only reacts to clicks while model.selected is set
        viewModelRefreshAndroidViewViewModel = ((modelSelectedGet) ? (modelSelectedListener) : (null));
    }
    // batch finished
    if ((dirtyFlags & 26L) != 0) {

        android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, android.databinding.adapters.Converters.convertColorToDrawable(rootLayoutAndroidColorWhiteAndroidColorTransparent));
    }
    if ((dirtyFlags & 25L) != 0) {

        // Passing null removes click handling, which happens whenever selected is false or the
        // model is null.
        this.rootLayout.setOnClickListener(viewModelRefreshAndroidViewViewModel);
    }
    if ((dirtyFlags & 28L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.label, modelTextGet);
        // Text and visibility come from the same snapshot, so a label hidden for null text also
        // has its text set to null.
        this.label.setVisibility(modelTextEmptyViewGONEViewVISIBLE);
    }
}
// Listener Stub Implementations
    public static final class ModelRefreshAndroidViewViewNoopListener implements android.view.View.OnClickListener{
        private LoadingViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
        }
        public ModelRefreshAndroidViewViewNoopListener setModel(LoadingViewModel value) {
            this.value = value;
            // The null return lets executeBindings clear the root's listener directly.
            return value == null ? null : this;
        }
    }
/** Interfaces and listeners. */
// OnClickListener
    private ModelRefreshAndroidViewViewNoopListener mModelRefreshAndroidViewViewNoopListener;

}
