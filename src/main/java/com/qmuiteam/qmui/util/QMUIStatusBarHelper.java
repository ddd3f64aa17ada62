/*
 * Static status bar helpers for activities and windows. translucent lets content draw under the
 * status bar, handling display cutouts once the decor view is attached. setStatusBarLightMode
 * switches to dark icons by trying two reflective routes and the API 23 system UI flag.
 * getStatusbarHeight reads the platform dimension through reflection, with a 25 dp fallback.
 * mStatusBarType and sStatusBarHeight are process-wide caches that are never reset, so the first
 * result decides later calls. Because translucent replaces the decor's system UI flags, a light
 * mode set before it is lost.
 */
package com.qmuiteam.qmui.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 顶部状态栏的帮助类
 *
 */
public final class QMUIStatusBarHelper {
    /**
     * -1 means "not set". While sVirtualDensity is -1, the fallback status bar height comes from
     * QMUIDisplayHelper.dp2px(context, 25) instead of from sVirtualDensity.
     */
    public static float sVirtualDensity = -1f;
    public static float sVirtualDensityDpi = -1f;

    /**
     * Cached height in px; -1 means not yet resolved, and 0 is a valid cached result for tablets.
     */
    private static int sStatusBarHeight = -1;
    // 状态栏深色模式的设置方式：0 未确定，1 MIUI，2 Flyme，3 Android 6.0 标准方式
    private static int mStatusBarType;


    /**
     * 让界面入侵状态栏的方法，从 android 9.0 开始支持
     */
    @TargetApi(28)
    private static void realHandleDisplayCutoutMode(final Window window, View decorView) {
        // Only windows that report a cutout switch to the short-edges mode; otherwise the
        // attributes are left alone.
        if (decorView.getRootWindowInsets() != null && decorView.getRootWindowInsets().getDisplayCutout() != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 设置状态栏颜色为黑色（状态栏字体颜色为黑色）。如果当前ROM不支持，则返回 false
     *
     * @return 是否设置成功
     */
    public static boolean setStatusBarLightMode(Activity activity) {
        // The first way that works is remembered in mStatusBarType, and later calls go straight to it. A
        // remembered way that then fails returns false without trying the others. Below KITKAT it
        // stays 0 and every call returns false.
        if (activity == null) {
            return false;
        }

        // The device check returns false before mStatusBarType is read or set.
        if (QMUIDeviceHelper.isZUKZ1()) {
            return false;
        }

        switch (mStatusBarType) {
            case 0:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 依次尝试 MIUI、Flyme 和 Android 6.0 标准方式，并记住成功的方式
                    if (((QMUIDeviceHelper.isMIUI() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || QMUIDeviceHelper.isMIUIV5() || QMUIDeviceHelper.isMIUIV6() || QMUIDeviceHelper.isMIUIV7() || QMUIDeviceHelper.isMIUIV8()) && MIUISetStatusBarLightMode(activity.getWindow(), true)) {
                        mStatusBarType = 1;
                        return true;
                    } else if (FlymeSetStatusBarLightMode(activity.getWindow())) {
                        mStatusBarType = 2;
                        return true;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Its result is ignored because that method always returns true.
                        Android6SetStatusBarLightMode(activity.getWindow(), true);
                        mStatusBarType = 3;
                        return true;
                    }
                }
                // Nothing worked, so the type stays 0 and the next call tries every route again.
                break;
            case 1:
                return MIUISetStatusBarLightMode(activity.getWindow(), true);
            case 2:
                return FlymeSetStatusBarLightMode(activity.getWindow());
            case 3:
                return Android6SetStatusBarLightMode(activity.getWindow(), true);
        }

        return false;
    }

    /**
     * Carries over these fullscreen and navigation bits if the decor view already has them, so
     * setting the light status bar keeps them. Bits not listed here are not carried over.
     */
    @TargetApi(23)
    private static int changeStatusBarModeRetainFlag(Window window, int flags) {
        // Example: a decor with FULLSCREEN and LAYOUT_STABLE set yields LIGHT_STATUS_BAR |
        // FULLSCREEN | LAYOUT_STABLE; other decor bits are dropped when the caller applies the
        // result.
        flags = retainSystemUiFlag(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        flags = retainSystemUiFlag(window, flags, View.SYSTEM_UI_FLAG_FULLSCREEN);
        flags = retainSystemUiFlag(window, flags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        flags = retainSystemUiFlag(window, flags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        flags = retainSystemUiFlag(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        flags = retainSystemUiFlag(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return flags;
    }

    private static int retainSystemUiFlag(Window window, int flags, int flag) {
        View v = window.getDecorView();
        // Every bit of flag must be present in the decor visibility to be kept.
        if ((v.getSystemUiVisibility() & flag) == flag) {
            return flags | flag;
        }
        return flags;
    }

    /**
     * Replaces the decor visibility with the carried-over bits plus
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and always returns true. On MIUI the MIUI extra
     * flag is set as well.
     */
    @TargetApi(23)
    private static boolean Android6SetStatusBarLightMode(Window window, boolean isDark) {
        View view = window.getDecorView();
        view.setSystemUiVisibility(changeStatusBarModeRetainFlag(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        if (QMUIDeviceHelper.isMIUI()) {
            MIUISetStatusBarLightMode(window, true);
        }
        return true;
    }

    private static boolean MIUISetStatusBarLightMode(Window window, boolean darkMode) {
        if (window != null) {
            // Reflection looks up setExtraFlags on the window's runtime class and the dark mode
            // constant on the hidden layout params class; if either is missing the exception is
            // swallowed and false returned.
            Class clazz = window.getClass();
            try {
                int darkModeFlag;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // true passes the flag as both arguments; false passes 0 and the flag.
                if (darkMode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    private static boolean FlymeSetStatusBarLightMode(Window window) {
        if (window != null) {
            // Applied before the reflection below, so its flags stay even when this method returns
            // false.
            Android6SetStatusBarLightMode(window, true);
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // A null receiver reads the static constant; the bit is then ORed into the
                // window's own hidden flags field.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                value |= bit;
                meizuFlags.setInt(lp, value);
                // Changing the params object alone is not enough; setAttributes makes the window
                // apply it.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 获取系统状态栏高度
     *
     * @return 系统状态栏高度
     * px
     */
    public static int getStatusbarHeight(Context context) {
        // Tries status_bar_height_large first on Meizu, then status_bar_height.
        // Reflection errors are only printed and lead to the fallback. Example: with sVirtualDensity = 3.0 the
        // fallback is (int)(25 * 3.0 + 0.5) = 75 px.
        if (sStatusBarHeight == -1) {
            Field field = null;
            Object obj = null;
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                // The instance only serves as the receiver for field.get; if creating it fails,
                // obj stays null and the lookup is skipped in favour of the fallback.
                obj = clazz.newInstance();
                if (QMUIDeviceHelper.isMeizu()) {
                    try {
                        field = clazz.getField("status_bar_height_large");
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (field == null) {
                    field = clazz.getField("status_bar_height");
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            if (field != null && obj != null) {
                try {
                    // The field holds a resource id, read through toString and parsed, then turned
                    // into a pixel size by the context's resources.
                    int x = Integer.parseInt(field.get(obj).toString());
                    sStatusBarHeight = context.getResources().getDimensionPixelSize(x);
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
            // On a tablet a resolved height above dp2px(25) is cached as 0. A failed lookup leaves
            // -1, which fails the tablet test and reaches the fallback below.
            if (QMUIDeviceHelper.isTablet(context) && sStatusBarHeight > QMUIDisplayHelper.dp2px(context, 25)) {
                sStatusBarHeight = 0;
            } else if (sStatusBarHeight <= 0) {  // 某些情况获取失败。若失败则取一个状态栏默认高度
                if ((sVirtualDensity == -1f)) {
                    sStatusBarHeight = QMUIDisplayHelper.dp2px(context, 25);
                } else {
                    sStatusBarHeight = (int) (25 * sVirtualDensity + 0.5f);
                }
            }
        }
        return sStatusBarHeight;
    }

    /**
     * 设置状态栏透明
     */
    public static void translucent(final Window window) {
        // Does nothing below KITKAT, nor on an Essential phone below O. On Meizu
        // only the translucent status flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (!QMUIDeviceHelper.isEssentialPhone() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            // This branch sets only the translucent flag and skips the cutout and system UI steps.
            if (QMUIDeviceHelper.isMeizu() || QMUIDeviceHelper.isMeizuBelowM()) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                );
            } else {
                if (QMUINotchHelper.isNotchOfficialSupport()) {
                    // 视图附加到窗口后才能取得刘海信息
                    final View decorView = window.getDecorView();
                    if (decorView != null) {
                        // An attached decor is handled right away; otherwise a listener defers it
                        // to the first attach.
                        if (ViewCompat.isAttachedToWindow(decorView)) {
                            realHandleDisplayCutoutMode(window, decorView);
                        } else {
                            decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                @Override
                                public void onViewAttachedToWindow(View v) {
                                    // Removing itself first makes the listener run only on the
                                    // first attach.
                                    v.removeOnAttachStateChangeListener(this);
                                    realHandleDisplayCutoutMode(window, v);
                                }

                                @Override
                                public void onViewDetachedFromWindow(View v) {

                                }
                            });
                        }
                    }
                }
                // Below LOLLIPOP no flags or colour are set here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 5.0及以上
                    int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    // Example: a decor with LIGHT_STATUS_BAR set ends with only LAYOUT_FULLSCREEN
                    // | LAYOUT_STABLE.
                    window.getDecorView().setSystemUiVisibility(flags);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // These two devices get the same fixed colour as the pre-M branch instead
                        // of full transparency.
                        if (QMUIDeviceHelper.isZTEC2016() || QMUIDeviceHelper.isZUKZ1()) {
                            // Clearing the translucent flag and adding the bar-background flag is
                            // what lets setStatusBarColor take effect.
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(0x40000000);
                        } else {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Color.TRANSPARENT);
                        }
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(0x40000000);
                    }
                }
            }
        }
    }
}
