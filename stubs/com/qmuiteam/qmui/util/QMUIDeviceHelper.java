// Stand-in for QMUI's device helper (QMUI for the support library is not on Maven Central), named as
// QMUIStatusBarHelper calls it: tells the ROM and maker from android.os.Build and the system
// properties, so the status bar helper can pick how to colour the status bar.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

public final class QMUIDeviceHelper {
    private QMUIDeviceHelper() {
    }

    private static String property(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean brand(String name) {
        return name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static boolean miuiVersion(String version) {
        return version.equals(property("ro.miui.ui.version.name"));
    }

    /** Meizu below Android M: only the translucent flag is set there. */
    public static boolean isMeizuBelowM() {
        return isMeizu() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** A large-screen device: a status bar taller than the default is not used. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** MIUI V5. */
    public static boolean isMIUIV5() {
        return miuiVersion("V5");
    }

    /** MIUI V6. */
    public static boolean isMIUIV6() {
        return miuiVersion("V6");
    }

    /** MIUI V7. */
    public static boolean isMIUIV7() {
        return miuiVersion("V7");
    }

    /** MIUI V8. */
    public static boolean isMIUIV8() {
        return miuiVersion("V8");
    }

    /** Any MIUI ROM. */
    public static boolean isMIUI() {
        return property("ro.miui.ui.version.name").length() > 0;
    }

    /** Meizu (Flyme). */
    public static boolean isMeizu() {
        return brand("meizu") || Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    /** Essential phone: no translucent status bar below Android O. */
    public static boolean isEssentialPhone() {
        return brand("essential");
    }

    /** ZTE C2016: dark icons cannot be set, a dimmed status bar is used instead. */
    public static boolean isZTEC2016() {
        return brand("zte") && Build.MODEL.toLowerCase(Locale.ROOT).contains("c2016");
    }

    /** ZUK Z1: dark icons cannot be set. */
    public static boolean isZUKZ1() {
        return brand("zuk") && Build.MODEL.toLowerCase(Locale.ROOT).contains("z1");
    }
}
