// Stand-in for QMUI's display helper (QMUI for the support library is not on Maven Central), named as
// com.qmuiteam.qmui.b.h calls it: dp to px.
package com.qmuiteam.qmui.b;

import android.content.Context;

public final class c {
    private c() {
    }

    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
