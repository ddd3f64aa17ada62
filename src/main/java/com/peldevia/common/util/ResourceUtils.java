package com.peldevia.common.util;

public final class ResourceUtils {

    public static String getString(int resId) {
        return AppHolder.context.getString(resId);
    }
}
