/*
 * Detects when the app leaves the foreground through one shared instance registered as activity
 * lifecycle callbacks. A pause schedules a check 500 ms later, and a resume within that window
 * cancels it, so switching between activities is not reported. Only the pause and resume callbacks
 * do anything.
 */
package com.peldevia.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "g";
    private static ForegroundTracker instance;
    private boolean resumed = false;
    private boolean paused = true;
    /**
     * Handler() binds to the looper of the thread that first calls getInstance, so that thread
     * must have a looper, as the main thread does.
     */
    private Handler handler = new Handler();
    private Runnable backgroundCheck;

    private ForegroundTracker() {
    }

    public static ForegroundTracker getInstance() {
        if (instance == null) {
            instance = new ForegroundTracker();
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {


    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (backgroundCheck != null) {
            handler.removeCallbacks(backgroundCheck);
        }

        backgroundCheck = new Runnable() {
            @Override
            public void run() {
                // resumed is cleared after the first background report, so "went background" is
                // logged only once until an activity resumes again.
                if (resumed && paused) {
                    resumed = false;
                    Log.i(TAG, "11went background");
                } else {
                    Log.i(TAG, "11still foreground");
                }
            }
        };
        handler.postDelayed(this.backgroundCheck, 500);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        resumed = true;
        Log.i(TAG, "go foreground11");

        // Cancelling the pending check here keeps a quick activity switch, a pause followed by a
        // resume, from counting as going to the background.
        if (backgroundCheck != null) {
            handler.removeCallbacks(backgroundCheck);
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {


    }
}
