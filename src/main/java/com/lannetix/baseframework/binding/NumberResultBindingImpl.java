/*
 * Binds the number result card. The setters store the number type or view model, set a bit in
 * dirtyFlags and request a rebind, and observable changes reported through onFieldChange set bits
 * the same way. executeBindings then takes and clears the bits under the lock and updates only the
 * views whose inputs changed. The title, rating and flag texts come from the view model's current
 * KeywordResult, and the long description is rebuilt from the number type. The result field is
 * registered again on every pass that touches the view model, so later changes to that field keep
 * triggering rebinds.
 */
package com.lannetix.baseframework.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mmm.divination.R;
import com.meltavo.xreader.data.model.divination.KeywordResult;
import com.meltavo.xreader.helper.NameResultRenderer;
import com.meltavo.xreader.module.main.NumberSearchViewModel;
import com.meltavo.xreader.module.main.NumberType;

/**
 * 对应布局文件 layout_number.xml
 */
public final class NumberResultBindingImpl extends NumberResultBindingBase {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // This is the only view with an id and no binding expression; its index 9 is the one the
        // private constructor passes to the base class as suggestionText.
        viewsWithIds.put(R.id.numTxt, 9);
    }
    // bit 0: result field, bit 1: view model, bit 2: number type, bit 3: initial binding
    private long dirtyFlags = -1L;
    public NumberResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the 10 bound views by index, and the private constructor casts them
        // by those same indices, so the order must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts,viewsWithIds));
    }
    private final LinearLayout contentLayout;
    private final TextView descriptionText;
    private final TextView jx2Text;
    private final TextView jxText;
    private final ConstraintLayout cardLayout;
    private final TextView xinggeText;
    private NumberResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, (TextView) views[4], (TextView) views[2], (TextView) views[9], (TextView) views[3]);
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.titleText.setTag(null);
        contentLayout = (LinearLayout) views[0];
        this.contentLayout.setTag(null);
        cardLayout = (ConstraintLayout) views[1];
        this.cardLayout.setTag(null);
        jx2Text = (TextView) views[5];
        this.jx2Text.setTag(null);
        jxText = (TextView) views[6];
        this.jxText.setTag(null);
        xinggeText = (TextView) views[7];
        this.xinggeText.setTag(null);
        descriptionText = (TextView) views[8];
        this.descriptionText.setTag(null);
        this.haomaText.setTag(null);
        this.flagText.setTag(null);
        this.setRootTag(root);
        // Schedules the first full pass so every view gets its initial value.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 3 alone selects both branches of executeBindings,
            // because it is in both masks 0xc and 0xb.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        // Variable id 9 carries the number type and id 1 the view model; any other id returns
        // false and changes nothing.
        if (9 == variableId) {
            this.setNumberType((NumberType) variableValue);
        } else if (1 == variableId) {
            this.setViewModel((NumberSearchViewModel) variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setNumberType(NumberType numberType) {
        this.numberType = numberType;
        synchronized (this) {
            // Bit 2 re-renders only the description; the result texts are left as they are.
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(NumberSearchViewModel viewModel) {
        // Observed in slot 1, so changes to the view model set bit 1 through onFieldChange().
        this.updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                return this.onChangeModelResult(fieldId);
            }
            case 1: {
                return this.onChangeModel(fieldId);
            }
            default: {
                return false;
            }
        }
    }
    private boolean onChangeModelResult(int fieldId) {
        // Any field id other than 0 is ignored and reports no change.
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
        String bracketedFlag = null;
        String descriptionString = null;
        String jxString = null;
        String xinggeString = null;
        String flag2 = null;
        String jx2String = null;
        String haomaString = null;
        String flag = null;
        boolean resultFlag = false;
        KeywordResult result = null;
        long nowFlags = 0L;
        // The flags are copied and cleared under the lock, so a change that arrives while binding
        // sets a bit for the next pass instead of being lost.
        synchronized (this) {
            nowFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NumberType nType = this.numberType;
        NumberSearchViewModel model = this.viewModel;
        // 0xc is bits 2 and 3, a new number type or the initial pass. For example, after
        // setNumberType alone nowFlags is 4, so only this block and the description write run.
        if ((nowFlags & 0xc) != 0L) {
            String typeTxt = null;
            if (nType != null) {
                typeTxt = nType.getTypeTxt();
            }
            // typeTxt is inserted at two places in the fixed text.
            descriptionString = "号码，数也；故举凡号码，均与周易数理具有吉凶关联，就像风水、姓名会影响运势命运的意义是一样的。\n号令天下测吉凶说明：" + typeTxt + "为什么会影响一个人的运势？其实这就像风水、姓名会影响命运的意义是一样的。\n虽然只是一个号码，但是它与您的生活息息相关，也是您与很多人沟通的桥梁，对我们的心理及运势有一定的暗示和诱导，因此选择" + typeTxt + "参考数理吉凶较为稳妥。不要以为6、8等貌似吉祥的数字就一定好,而象4这样的号码就一定凶!一切都有算数，一切皆有命理。";
        }
        // 0xb is bits 0, 1 and 3: a changed result, a new view model, or the initial pass.
        if ((nowFlags & 0xb) != 0L) {
            ObservableField keywordResult = null;
            if (model != null) {
                keywordResult = model.result;
            }
            // Moves observable slot 0 to the result field of the current view model, so a replaced
            // view model's field stops driving this card and the new one starts to.
            this.updateRegistration(0, keywordResult);
            if (keywordResult != null) {
                result = (KeywordResult)keywordResult.get();
            }
            if (result != null) {
                haomaString = result.getHaoma();
                xinggeString = result.getXingge();
                jxString = result.getJx();
                flag = result.getFlag();
                jx2String = result.getJx2();
                flag2 = result.getFlag2();
            }
            // The card's visibility follows whether a result exists; with no result every result
            // text value stays null.
            resultFlag = result != null;
            bracketedFlag = "（" + flag + ")";
        }
        // Uses the same mask as the computation above, so the views are written only when their
        // values were recomputed.
        if ((nowFlags & 0xb) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, flag2);
            NameResultRenderer.setShown(cardLayout, resultFlag);
            TextViewBindingAdapter.setText(this.jx2Text, jx2String);
            TextViewBindingAdapter.setText(this.jxText, jxString);
            TextViewBindingAdapter.setText(this.xinggeText, xinggeString);
            TextViewBindingAdapter.setText(this.haomaText, haomaString);
            TextViewBindingAdapter.setText(this.flagText, bracketedFlag);
        }
        // The description view is written only on the passes that rebuilt its string.
        if ((nowFlags & 0xc) != 0L) {
            TextViewBindingAdapter.setText(this.descriptionText, descriptionString);
        }
    }
}
