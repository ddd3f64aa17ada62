package com.peldevia.common.util;

import android.os.Build;

public final class SdkUtils {

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
