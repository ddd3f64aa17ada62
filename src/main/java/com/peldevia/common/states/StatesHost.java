/*
 * Wraps either an Activity or a support Fragment so StatesViewControl can find a container for its
 * state views, check whether the host is still usable, and get an inflater and views by id. Each
 * method checks the fragment first and falls back to the activity.
 */
package com.peldevia.common.states;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lannetix.lib_common.ResourceIds;

/**
 * 状态页面的宿主：Activity或者支持包版本的Fragment
 */
public final class StatesHost {

    private Fragment fragment;

    private Activity activity;

    private int viewId;

    public StatesHost(Activity activity) {
        this.activity = activity;
    }

    public StatesHost(Fragment fragment) {
        this.fragment = fragment;
    }

    // 尝试查找承载状态页面的容器
    public final ViewGroup findHostGroup() {
        // For a fragment, the candidate is the view with viewId when it is nonzero, else the
        // appContent view, else the fragment's root view. For an activity the order is viewId,
        // then appContent, then android.R.id.content. A fragment with no view or no activity, or a
        // host holding neither, yields null.
        View hostView;
        if (fragment != null && fragment.getActivity() != null) {
            hostView = fragment.getView();
            if (hostView == null) {
                return null;
            } else if (viewId != 0) {
                hostView = fragment.getView().findViewById(viewId);
            } else {
                View v = hostView.findViewById(ResourceIds.ViewIds.appContent);
                if (v != null) {
                    hostView = v;
                }
            }
        } else if (activity != null) {
            hostView = null;
            if (viewId != 0) {
                hostView = activity.findViewById(viewId);
            }
            if (hostView == null) {
                hostView = activity.findViewById(ResourceIds.ViewIds.appContent);
            }
            if (hostView == null) {
                hostView = activity.findViewById(android.R.id.content);
            }
        } else {
            return null;
        }
        Log.d("StatesViewControl", "find host view" + hostView + "]");

        // 仅支持以下类型：
        // FramLayout或者其子类
        // RelativeLayout或者其子类
        // ConstraintLayout或者其子类
        ViewGroup group = null;
        // ScrollView is a FrameLayout subclass, so it has to be rejected explicitly or the type
        // check below would accept it. Any container other than the three listed types also ends
        // in null.
        if (hostView instanceof ViewGroup &&
                !(hostView instanceof ScrollView) // 但不能为ScrollView
                ) {
            if (hostView instanceof FrameLayout ||
                    hostView instanceof RelativeLayout ||
                    hostView instanceof ConstraintLayout
                    ) {
                group = (ViewGroup) hostView;
            }
        }

        Log.d("licitContain", "find: view-->" + group);
        return group;
    }

    // 是否准备好，可以进行操作
    public final boolean isHostAvailable() {
        // A fragment counts as ready only while it is added, and an activity only while it is
        // neither finishing nor destroyed. Both also need an inflater.
        if (fragment != null) {
            return fragment.isAdded() && getInflater() != null;
        } else if (activity != null) {
            return !activity.isFinishing() && !activity.isDestroyed() && getInflater() != null;
        } else {
            return false;
        }
    }

    // 填充器
    public final LayoutInflater getInflater() {
        // A fragment host uses its activity's inflater; any other case uses the activity field.
        if (fragment != null && fragment.getActivity() != null) {
            return fragment.getActivity().getLayoutInflater();
        } else {
            return activity.getLayoutInflater();
        }
    }

    public final View findViewById(int vid) {
        // When the fragment has a view, the search is limited to that view, so views elsewhere in
        // the activity are not found for a fragment host.
        if (fragment != null && fragment.getActivity() != null && fragment.getView() != null) {
            return fragment.getView().findViewById(vid);
        } else {
            return activity.findViewById(vid);
        }
    }
}
