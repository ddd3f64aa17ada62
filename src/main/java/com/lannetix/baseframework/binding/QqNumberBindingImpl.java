/*
 * Binds the QQ number input screen to a QqNumberViewModel in both directions: the view model's
 * textField fills the EditText, and an inverse listener copies user edits back into that field. A
 * click on the send button reaches run() through a ClickDelegate, and run() starts a search with
 * the QQ number type. The result card included at index 4 is a contained binding. This class hands
 * it the view model and the QQ type, forwards invalidateAll and hasPendingBindings to it, and runs
 * its bindings at the end of each pass.
 */
package com.lannetix.baseframework.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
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
import com.meltavo.xreader.module.main.qq.QqNumberViewModel;

public final class QqNumberBindingImpl extends NumberInputBindingBase implements ClickDelegate.ClickAction {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray viewsWithIds;
    static {
        // Binding index 1 includes layout_number, which is bound at index 4 and becomes
        // numberLayout.
        includedLayouts.setIncludes(1, new String[]{"layout_number"}, new int[]{4}, new int[]{R.layout.ba});
        viewsWithIds = null;
    }
    private InverseBindingListener inverseListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(input);
            QqNumberViewModel viewModel = QqNumberBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField field = viewModel.textField;
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };

    // bit 0: text field, bit 1: view model, bit 2: initial binding
    private long dirtyFlags = -1L;
    private final LinearLayout linearLayout;
    private final NumberResultBindingBase numberLayout;
    private final QMUIRoundButton sendButton;
    private final ScrollView scrollView;
    public QqNumberBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five bound views, indices 0 to 4, which the private constructor casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts,viewsWithIds));
    }
    private final View.OnClickListener clickListener;
    private QqNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, (EditText) views[2]);
        this.input.setTag(null);
        scrollView = (ScrollView) views[0];
        this.scrollView.setTag(null);
        linearLayout = (LinearLayout) views[1];
        this.linearLayout.setTag(null);
        this.numberLayout = (NumberResultBindingBase) views[4];
        // Registers the included card so it is rebound along with this binding.
        this.setContainedBinding(numberLayout);
        sendButton = (QMUIRoundButton) views[3];
        this.sendButton.setTag(null);
        this.setRootTag(root);
        // The delegate calls back into run() through the ClickAction interface.
        this.clickListener = new ClickDelegate(this);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the initial pass; the card is invalidated as well so both bindings render
            // completely.
            this.dirtyFlags = 4L;
        }
        this.numberLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The included card's pending work also counts as pending for this binding.
        if (this.numberLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        if (1 == variableId) {
            QqNumberViewModel model = (QqNumberViewModel) variableValue;
            // Observes the view model in slot 1 so onChangeModel can mark bit 1.
            this.updateRegistration(1, model);
            this.viewModel = model;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(1);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                return this.onChangeTextField(fieldId);
            }
            case 1: {
                return this.onChangeModel(fieldId);
            }
            default: {
                return false;
            }
        }
    }
    private boolean onChangeTextField(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }
    @Override
    protected final void executeBindings() {
        String qqString = null;
        ObservableField textField = null;
        long nowFlags = 0L;
        // Taking and clearing the flags under the lock keeps a change that arrives mid-pass for
        // the next pass.
        synchronized (this) {
            nowFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        QqNumberViewModel model = this.viewModel;
        // Mask 7 is every bit, so any change, including a replaced textField, re-reads the text
        // and moves slot 0 to the current field.
        if ((nowFlags & 7) != 0) {
            if (model != null) {
                 textField = model.textField;
            }
            this.updateRegistration(0, textField);
            if (textField != null) {
                qqString = (String)textField.get();
            }
        }
        if ((nowFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.input, qqString);
        }
        // Initial pass only: the text watcher, the fixed QQ type and the click listener are
        // installed once.
        if ((4L & nowFlags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, inverseListener);
            this.numberLayout.setNumberType(NumberType.QQ);
            this.sendButton.setOnClickListener(clickListener);
        }
        // Mask 6 is a new view model or the initial pass; a text change alone (bit 0) does not
        // touch the card's view model.
        if ((nowFlags & 6) != 0) {
            this.numberLayout.setViewModel(model);
        }
        // Executes the card's pending bindings immediately, after its inputs were set above.
        executeBindingsOn(this.numberLayout);
    }

    @Override
    public final void run() {
        // Without a view model a click does nothing.
        QqNumberViewModel model = this.viewModel;
        if (model != null) {
            model.search(NumberType.QQ);
        }
    }
}
