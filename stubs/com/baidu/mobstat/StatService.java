// Stand-in for Baidu Mobile Statistics' StatService (com.baidu.mobstat, not on Maven Central):
// keeps the settings the app makes and, once auto trace is on, logs each activity the app resumes.
package com.baidu.mobstat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class StatService {
    private static final String TAG = "StatService";
    private static boolean debugOn;
    private static String appKey;
    private static boolean startType;
    private static boolean traced;

    private StatService() {
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setStartType(boolean isStart) {
        startType = isStart;
    }

    public static synchronized void autoTrace(Context context) {
        if (traced || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        traced = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityCreated(Activity activity, Bundle state) {
                    }

                    @Override public void onActivityStarted(Activity activity) {
                    }

                    @Override public void onActivityResumed(Activity activity) {
                        // This stub only writes a log line; Baidu's SDK reports page visits to its
                        // statistics service.
                        Log.println(debugOn ? Log.DEBUG : Log.VERBOSE, TAG, "page "
                                + activity.getClass().getName() + " app " + appKey + " start " + startType);
                    }

                    @Override public void onActivityPaused(Activity activity) {
                    }

                    @Override public void onActivityStopped(Activity activity) {
                    }

                    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                    }

                    @Override public void onActivityDestroyed(Activity activity) {
                    }
                });
    }
}
