/*
 * Runs the lookup behind the name tab. submit records a search event and checks that both input
 * fields hold text. It then asks DivinationService for the answer and stores it in an observable
 * field that the layout watches.
 */
package com.meltavo.xreader.module.main.name;

import android.databinding.ObservableField;
import android.text.TextUtils;

import com.peldevia.common.base.arch.BaseViewModel;
import com.peldevia.common.util.RxTransformers;
import com.peldevia.event.EventTracker;
import com.peldevia.module.base.util.Toaster;
import com.peldevia.module.base.subscriber.BaseObserver;
import com.meltavo.xreader.data.model.divination.NameResult;
import com.meltavo.xreader.data.net.DivinationService;
import com.meltavo.xreader.module.main.NumberType;

/**
 * Name lookup (layout fragment_name): inputText holds the surname, nameInputText the given name;
 * submit stores the service's answer in result.
 */
public final class NameViewModel extends BaseViewModel {

    public ObservableField<String> inputText = new ObservableField<>();

    public ObservableField<String> nameInputText = new ObservableField<>();

    public ObservableField<NameResult> result = new ObservableField<>();

    /**
     * Nothing is loaded up front; all work waits for submit.
     */
    @Override
    public final void initData() {
    }

    public final void submit() {
        // Recorded before the input check, so a submit with empty fields still counts as a search.
        EventTracker.recordEvent("search", NumberType.Name.getType());
        String surname = inputText.get();
        // TextUtils.isEmpty treats null and "" alike. For example, a filled surname with an
        // untouched given-name field stops at the check below.
        String givenName = nameInputText.get();
        // Both parts are needed; a missing one stops here with the prompt for the type.
        if (TextUtils.isEmpty(surname) || TextUtils.isEmpty(givenName)) {
            Toaster.show("请先输入" + NumberType.Name.getTypeTxt());
            return;
        }
        // Each submit starts a new request; an earlier one still running is not cancelled here.
        DivinationService.divineName(surname, givenName)
                .compose(RxTransformers.ioToMain())
                .compose(this.<NameResult>getLifecycleTransformer())
                .subscribe(new BaseObserver<NameResult>() {
                    // Only onNext is overridden, so a failed request goes to BaseObserver's
                    // handling and result keeps its previous value.
                    @Override
                    public final void onNext(NameResult nameResult) {
                        // ObservableField.set notifies bound views when the value changes.
                        result.set(nameResult);
                    }
                });
    }
}
