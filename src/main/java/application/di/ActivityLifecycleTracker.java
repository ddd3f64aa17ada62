/*
 * Tracks which activity is in front and whether the app has gone to the background, and reacts to
 * server errors posted on the default EventBus. A resume that marks the app as in the foreground
 * records, through EventTracker, the time spent away. Each pause schedules a 500 ms check on a
 * Handler, and that check marks the app as in the background only if no resume cancelled it first.
 * currentActivity is set on start and resume and cleared when that activity is destroyed. The
 * error handler uses it to open the splash after status 1004 or the forced update screen after
 * status 1000.
 */
package application.di;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.peldevia.common.util.Logger;
import com.peldevia.event.EventTracker;
import com.peldevia.module.base.data.exception.RetrofitException;
import com.peldevia.module.base.data.model.ResponseBean;
import com.meltavo.xreader.data.model.Update;
import com.meltavo.xreader.data.local.SessionManager;
import com.meltavo.xreader.helper.StringSetStore;
import com.meltavo.xreader.module.common.focusupdate.FocusUpdateActivity;
import com.meltavo.xreader.module.main.MainActivity;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private String TAG = ActivityLifecycleTracker.class.getName();
    /**
     * Wall-clock time at which the delayed check last marked the app as in the background; it is
     * passed to EventTracker in seconds on the next foreground.
     */
    private long backgroundTimeMillis;
    /**
     * Monotonic clock reading taken at the same moment, used for the elapsed duration so that
     * wall-clock changes do not distort it; it stays 0 until the first background.
     */
    private long backgroundElapsedRealtime;
    /**
     * Set true by the delayed check and false on the next foreground resume.
     */
    private boolean isBackground;

    /**
     * Activity most recently started or resumed, or null once that activity is destroyed; the
     * error handler opens new screens from it.
     */
    Activity currentActivity;
    /**
     * True while the app counts as in the foreground, so that only the first resume after a
     * background check, or after startup, runs the foreground block.
     */
    private boolean isForegroundReported = false;
    /**
     * Set on every pause, but cleared only inside the foreground block, so it can stay true while
     * the app is in front; the cancelled callback, not this flag, is what keeps activity switches
     * from counting.
     */
    private boolean isPaused = true;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the constructor must
     * run on a thread that has one.
     */
    private Handler handler = new Handler();
    /**
     * Last scheduled background check, kept so that a later pause or resume can remove it.
     */
    private Runnable pendingBackgroundTask;

    public ActivityLifecycleTracker() {
        // From here on EventBus holds this instance and delivers RetrofitException posts to
        // onGlobalException.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. Only SERVER failures with a non-null error body are handled. Status
     * 1004 logs out and opens the splash, unless the string set already holds "SplashActivity".
     * Status 1000 opens the update screen, unless the set holds FocusUpdateActivity's class name
     * or no activity is known. Every other status, and every other kind of failure, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalException(RetrofitException e) {

        if (e.getKind() == RetrofitException.Kind.SERVER) {
            ResponseBean body = e.getServerError();
            if (body != null) {
                if (body.status == 1004 && !StringSetStore.getInstance().contains("SplashActivity")) {

                    SessionManager.logout();
                    // With no activity left there is no screen to leave; the next start opens the splash.
                    if (currentActivity != null) MainActivity.launchSplash(currentActivity);
                } else {
                    if (body.status == 1000 && !StringSetStore.getInstance().contains(FocusUpdateActivity.class.getName())
                            && currentActivity != null) {

                        try {
                            // A splash screen in front is closed before the update screen opens.
                            // If parsing the body fails, the IOException is only printed, and the
                            // splash stays.
                            Update update = e.parseErrorBody(Update.class);
                            // The match uses contains on the simple name, so any activity whose
                            // simple name includes "SplashActivity" is finished.
                            if (currentActivity.getClass().getSimpleName().contains("SplashActivity")) {
                                currentActivity.finish();
                            }
                            FocusUpdateActivity.start(currentActivity, update);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start as well as resume updates the reference, so a screen that is visible but not yet
        // resumed is already the target of the error handler.
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(final Activity activity) {
        currentActivity = activity;
        Logger.debugFormat(TAG, "onActivityResumed() called with: activity = [" + activity + "]");
        // Example: A pauses and B resumes 200 ms later. The flag is still true, so this block is
        // skipped, and the pending check is removed below.
        if (!isForegroundReported) {
            isPaused = false;
            isForegroundReported = true;
            Logger.debugFormat(TAG, "onForeground() called with: activity = [" + activity + "]");

            // Reports seconds spent in the background. For example, 90000 ms at background start
            // and 120000 ms now gives 30. The first resume after start has no background time.
            if (backgroundElapsedRealtime != 0) EventTracker.recordTimedEvent("appTime", backgroundTimeMillis / 1000L, (SystemClock.elapsedRealtime() - backgroundElapsedRealtime) / 1000L);
            isBackground = false;
        }

        // Removes a check scheduled by a pause less than 500 ms ago; without this, moving between
        // activities would mark the app as in the background.
        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }
    }

    @Override
    public void onActivityPaused(final Activity activity) {

        isPaused = true;
        // Only one check is pending at a time; a second pause replaces the earlier one.
        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }
        // Delayed so that switching between activities is not reported as going to the background.
        handler.postDelayed(pendingBackgroundTask =
                new Runnable() {
                    @Override
                    public final void run() {
                        // Both flags still set means no resume came back within 500 ms, since a
                        // resume would have removed this callback.
                        if (isForegroundReported && isPaused) {
                            isForegroundReported = false;

                            Logger.debugFormat(TAG, "onBackground() called with: activity = [" + activity + "]");

                            backgroundTimeMillis = System.currentTimeMillis();
                            backgroundElapsedRealtime = SystemClock.elapsedRealtime();

                            isBackground = true;
                        }
                    }
                },
                500L);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the current one, so the destruction of an
        // activity behind it keeps the reference to the one in front.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }
}
