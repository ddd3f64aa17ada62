// Stand-in for QMUI's notch helper (QMUI for the support library is not on Maven Central), named as
// QMUIStatusBarHelper calls it: whether the platform reports display cutouts (Android P and up).
package com.qmuiteam.qmui.util;

import android.os.Build;

public final class QMUINotchHelper {
    private QMUINotchHelper() {
    }

    public static boolean isNotchOfficialSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
