package com.meltavo.xreader.module.main.drawer;

import com.meltavo.xreader.module.main.qq.QqNumberViewModel;

/**
 * The QQ tab's view model under the name MainActivity's injector gives it; the QQ binding names
 * the same type QqNumberViewModel.
 */
public final class DrawerViewModel extends QqNumberViewModel {
}
