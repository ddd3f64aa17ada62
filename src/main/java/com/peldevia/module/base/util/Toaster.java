/*
 * Shows a short toast with the application context. It drops the toast on threads without a Looper
 * and sends API 24 and 25 through ToastCompat instead of Toast.
 */
package com.peldevia.module.base.util;

import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.peldevia.common.util.AppHolder;
import com.peldevia.common.util.Logger;

import me.drakeet.support.toast.ToastCompat;

public final class Toaster {
    /**
     * 尝试修复不可显示的toast
     */
    public static void show(String msg) {

        Logger.debug("toast msg-->" + msg);
        // Toast needs a Looper on the calling thread; without one the message is only logged.
        if (Looper.myLooper() == null) {

            Logger.debug("toast block this toast, because myLooper() is null");

        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {

            // Only on API 24 and 25 (N, N_MR1) the toast goes through ToastCompat instead of
            // Toast.makeText.
            ToastCompat.makeText(AppHolder.app, msg, Toast.LENGTH_SHORT).setBadTokenListener(Toast::show).show();
        } else {
            // On every other API level the platform Toast is used directly.
            Toast.makeText(AppHolder.app, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
