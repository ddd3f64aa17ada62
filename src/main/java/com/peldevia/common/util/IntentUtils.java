/*
 * Finishes the Activity passed in, or the one owning the given Fragment, after setting RESULT_OK
 * or RESULT_CANCELED from the flag. A null argument, a fragment without an activity, or an
 * activity already finishing is skipped.
 */
package com.peldevia.common.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

public final class IntentUtils {
    public static void finishWithResult(boolean success, Object ac) {
        if (ac == null) {
            return;
        }
        Activity activity;
        if (ac instanceof Fragment) {
            activity = ((Fragment) ac).getActivity();
        } else {
            activity = (Activity) ac;
        }

        if (activity == null || activity.isFinishing()) {
            Logger.debugFormat("IntentUtils", "activity is null or is finishing");
            return;
        }
        // The result must be set before finish so that it is delivered to the calling activity.
        activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }
}
