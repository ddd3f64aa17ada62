/*
 * Validates a typed search term for one NumberType and, when it passes, queries DivinationService
 * and publishes the answer in the observable result field. Subclasses supply getKeyword and an
 * onBeforeSearch hook, which search calls before it reads the keyword; hideKeyboard is also
 * available to them. An empty keyword or a failed format check shows a toast and stops before any
 * request is made.
 */
package com.meltavo.xreader.module.main;

import android.databinding.ObservableField;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.peldevia.common.base.arch.BaseViewModel;
import com.peldevia.common.util.AppHolder;
import com.peldevia.common.util.RxTransformers;
import com.peldevia.event.EventTracker;
import com.peldevia.module.base.subscriber.BaseObserver;
import com.peldevia.module.base.util.Toaster;
import com.meltavo.xreader.data.model.divination.KeywordResult;
import com.meltavo.xreader.data.net.DivinationService;
import com.meltavo.xreader.helper.KeyboardHelper;
import com.meltavo.xreader.helper.Verification.VerifyResult;

public abstract class NumberSearchViewModel extends BaseViewModel{
    protected abstract void onBeforeSearch();

    protected abstract String getKeyword();

    public final void search(NumberType type) {
        EventTracker.recordEvent("search", type.getType());

        onBeforeSearch();

        String keyword = getKeyword();
        // An empty keyword stops here with a prompt that names the type's label.
        if (TextUtils.isEmpty(keyword)) {
            Toaster.show("请先输入" + type.getTypeTxt());
            return;
        } else {
            VerifyResult result;
            switch (type) {
                case QQ:
                    if (TextUtils.isEmpty(keyword)) {
                        result = new VerifyResult("QQ号不能为空", false);
                    } else if (keyword.matches("[1-9][0-9]{4,14}")) {
                        result = new VerifyResult("", true);
                    } else {
                        result = new VerifyResult("请输入正确的QQ号", false);
                    }
                    break;

                case Phone:
                    if (TextUtils.isEmpty(keyword)) {
                        result = new VerifyResult("手机号不能为空", false);
                    } else if (keyword.matches("^1\\d{10}$")) {
                        result = new VerifyResult("", true);
                    } else {
                        result = new VerifyResult("手机号长度应为11位", false);
                    }
                    break;

                case Car:
                    if (TextUtils.isEmpty(keyword)) {
                        result = new VerifyResult("车牌号不能为空", false);
                    } else if (keyword.matches("^(([\u4eac\u6d25\u6caa\u6e1d\u5180\u8c6b\u4e91\u8fbd\u9ed1\u6e58\u7696\u9c81\u65b0\u82cf\u6d59\u8d63\u9102\u6842\u7518\u664b\u8499\u9655\u5409\u95fd\u8d35\u7ca4\u9752\u85cf\u5ddd\u5b81\u743c\u4f7f\u9886][A-Z](([0-9]{5}[DF])|([DF]([A-HJ-NP-Z0-9])[0-9]{4})))|([\u4eac\u6d25\u6caa\u6e1d\u5180\u8c6b\u4e91\u8fbd\u9ed1\u6e58\u7696\u9c81\u65b0\u82cf\u6d59\u8d63\u9102\u6842\u7518\u664b\u8499\u9655\u5409\u95fd\u8d35\u7ca4\u9752\u85cf\u5ddd\u5b81\u743c\u4f7f\u9886][A-Z][A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9\u6302\u5b66\u8b66\u6e2f\u6fb3\u4f7f\u9886]))$")) {
                        result = new VerifyResult("", true);
                    } else {
                        result = new VerifyResult("请输入正确的车牌号", false);
                    }
                    break;

                default:
                    // Name, and any other type, skips validation.
                    result = new VerifyResult("", true);
                    break;
            }

            if (!result.getSuccess()) {
                Toaster.show(result.getMsg());
                return;
            }
        } // else

        // The request is bound to the view model's lifecycle through getLifecycleTransformer.
        DivinationService.divineKeyword(type.getType(), keyword)
                .compose(RxTransformers.ioToMain())
                .compose(getLifecycleTransformer())
                .subscribe(new BaseObserver<KeywordResult>() {
                    @Override
                    public final void onNext(KeywordResult result) {
                        // The parameter shadows the field, so the outer instance is named to set
                        // the field.
                        NumberSearchViewModel.this.result.set(result);
                    }
                });
    }

    /**
     * Hides the soft keyboard of the fragment this view model is bound to.
     */
    protected final void hideKeyboard() {
        // Does nothing unless the lifecycle owner is a Fragment with a created view, because the
        // keyboard call needs that view's window token.
        if (lifecycleProvider instanceof Fragment && ((Fragment) lifecycleProvider).getView() != null) {
            KeyboardHelper.hideKeyboard(((Fragment) lifecycleProvider).getView().getWindowToken(), AppHolder.application);
        }
    }

    @Override
    public void initData() {

    }

    public ObservableField<KeywordResult> result = new ObservableField<>();
}
