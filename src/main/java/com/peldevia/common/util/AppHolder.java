package com.peldevia.common.util;

import android.app.Application;
import android.content.Context;

/**
 * Process-wide handles to the application. The app's initializer sets every field once at
 * start-up, before any caller reads them.
 */
public final class AppHolder {

    public static Application app;

    public static Application application;

    public static Context context;

    private AppHolder() {
    }
}
