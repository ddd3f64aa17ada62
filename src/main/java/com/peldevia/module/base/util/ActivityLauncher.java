/*
 * Fluent helper for starting an Activity. A launcher wraps a support Fragment, an Activity or
 * another Context and collects extras and intent flags. startActivity builds the Intent, picks the
 * launch call from the wrapped object's runtime type, and plays a slide transition for Fragment
 * and Activity callers. Calls chain as of, ofContext or ofActivity, then withExtras and withFlags,
 * then startActivity.
 */
package com.peldevia.module.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.qmuiteam.qmui.R;
import com.peldevia.common.util.Logger;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面统一跳转处理
 */

public class ActivityLauncher {

    /**
     * Tag passed to every log call in startActivity.
     */
    public static final String TAG = "a";

    private Bundle extras;
    private int requestCode, flags;
    private boolean animated = true;//是否有切换动画

    /**
     * May be a support Fragment, an Activity or any other Context; startActivity picks the launch
     * path from its runtime type.
     */
    private Object contextObj;//启动此activity的对象

    private ActivityLauncher(Object contextObj) {

        this.contextObj = contextObj;
    }

    public static ActivityLauncher of(Object contextObj) {

        return new ActivityLauncher(contextObj);
    }

    public static ActivityLauncher ofContext(Context context) {

        return new ActivityLauncher(context);
    }

    public static ActivityLauncher ofActivity(Activity activity) {

        return new ActivityLauncher(activity);
    }



    /**
     * Reads value as alternating key and value pairs; a trailing key without a value is ignored.
     * For example, withExtras("id", 5, "name", "a") stores int id = 5 and String name = "a".
     */
    public final ActivityLauncher withExtras(Object... value) {

        Bundle bundle = new Bundle();

        Object obj;
        String key;
        for (int i = 0; i + 1 < value.length; i += 2) {

            // The key is taken from toString, so a null key throws NullPointerException.
            key = value[i].toString();
            obj = value[i + 1];

            // The order of checks decides the Bundle type: any CharSequence is stored as a String,
            // and an object that is both Parcelable and Serializable is stored as Parcelable.
            if (obj instanceof CharSequence) {

                bundle.putString(key, obj.toString());
            } else if (obj instanceof Boolean) {

                bundle.putBoolean(key, (boolean) obj);
            } else if (obj instanceof Integer) {

                bundle.putInt(key, (Integer) obj);
            } else if (obj instanceof Parcelable) {

                bundle.putParcelable(key, (Parcelable) obj);
            } else if (obj instanceof Serializable) {

                bundle.putSerializable(key, (Serializable) obj);
            } else if (obj != null && obj.getClass().isEnum()) {

                bundle.putSerializable(key, (Serializable) obj);
            } else if (obj instanceof List) {

                List list = (List) obj;

                if (list.size() <= 0) {

                } else if (list.get(0) instanceof String) {

                    bundle.putStringArrayList(key, (ArrayList<String>) obj);
                } else if (list.get(0) instanceof Parcelable) {

                    bundle.putParcelableArrayList(key, (ArrayList<? extends Parcelable>) obj);
                }
            } else {

                Log.d("obtainArg", obj + " is not role");
            }
        }

        // Repeated calls merge into the existing extras, and later values overwrite earlier ones
        // with the same key.
        if (extras != null) {

            extras.putAll(bundle);
        } else {
            extras = bundle;
        }
        return this;
    }

    /**
     * Replaces any earlier flags instead of combining them.
     */
    public final ActivityLauncher withFlags(int flags) {

        this.flags = flags;
        return this;
    }

    private static void applySlideAnimation(Activity activity) {

        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public final void startActivity(Class<? extends Activity> target) {

        Object contextObj = this.contextObj;
        Bundle bundle = this.extras;
        int requestCode = this.requestCode;
        int flags = this.flags;
        Logger.debugFormat(TAG, new Object[]{"startActivity() called with: contextObj = [" + contextObj + "], target = [" + target + "], bundle = [" + bundle + "], options = [" + null + "], requestCode = [" + requestCode + "], flags = [" + flags + "]"});
        Logger.printBundle(TAG, bundle);

        Context activity = null;

        // A Fragment is checked first and resolved to its host activity; a detached fragment gives
        // null and fails at the check below.
        boolean isFragment = contextObj instanceof Fragment;

        if (isFragment) {
            activity = ((Fragment) contextObj).getActivity();
        } else if (contextObj instanceof Activity) {
            activity = (Activity) contextObj;
        } else if (contextObj instanceof Context) {
            activity = (Context) contextObj;
        }

        if (activity == null) {
            // Reached for null or any object that is not a Fragment, Activity or Context.
            throw new InvalidParameterException("不合法的contextObj-->" + contextObj);
        }
        Intent intent = new Intent(activity, target);
        // Zero means no flags, so addFlags is skipped.
        if (flags != 0) {
            intent.addFlags(flags);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        boolean animated = this.animated;
        if (isFragment) {
            Fragment fragment = (Fragment) contextObj;
            // Launching through the fragment sends the result back to the fragment and not only to
            // its activity.
            fragment.startActivityForResult(intent, requestCode, null);
            // The transition needs the host activity, so it is skipped when the fragment has none.
            if (animated && fragment.getActivity() != null) {
                applySlideAnimation(fragment.getActivity());
            }
        } else if (contextObj instanceof Activity) {

            Activity activityObj = (Activity) contextObj;
            activityObj.startActivityForResult(intent, requestCode, null);
            if (animated) {
                applySlideAnimation(activityObj);
            }
        } else if (contextObj instanceof Context) {
            // API 16 and above use the overload that takes an options Bundle, passed here as null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((Context) contextObj).startActivity(intent, null);
            } else {
                ((Context) contextObj).startActivity(intent);
            }
        } else {

            Log.d(TAG, "context error-->" + contextObj);
        }
    }

}
