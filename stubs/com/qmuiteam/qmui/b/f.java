// Stand-in for QMUI's notch helper (QMUI for the support library is not on Maven Central), named as
// com.qmuiteam.qmui.b.h calls it: whether the platform reports display cutouts (Android P and up).
package com.qmuiteam.qmui.b;

import android.os.Build;

public final class f {
    private f() {
    }

    public static boolean a() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
