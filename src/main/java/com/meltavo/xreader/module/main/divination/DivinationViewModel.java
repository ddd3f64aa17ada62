package com.meltavo.xreader.module.main.divination;

import com.meltavo.xreader.module.main.qq.QqNumberViewModel;

/**
 * Phone number lookup (layout fragment_phone): the keyword is the text bound to the input field,
 * as on the QQ tab; the phone binding passes its own number type to search.
 */
public final class DivinationViewModel extends QqNumberViewModel {
}
