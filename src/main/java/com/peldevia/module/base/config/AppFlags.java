/*
 * Holds process-wide feature, welcome and session flags in static fields with no persistence, so
 * every value reverts to its initializer when the process restarts. Each setter simply overwrites
 * its flag. isDebugHost is the only derived value: it reads the debuggable bit from the
 * application info of AppHolder.context.
 */
package com.peldevia.module.base.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.peldevia.common.util.AppHolder;

/**
 * Application Flags manager
 */
public final class AppFlags {

    private static boolean welcomePending = true;
    /**
     * Booleans without an initializer default to false; only mainFeature and welcomePending start
     * true.
     */
    private static boolean mainFeature = true, optionalFeature, secondaryFeature, extraFeature, sessionStarted;
    private static String configValue;

    /**
     * Check features
     *
     * @return boolean
     */
    public static boolean isMainFeatureEnabled() {
        return mainFeature;
    }

    public static void setOptionalFeature(boolean val) {
        optionalFeature = val;
    }

    public static void disableSecondaryFeature() {
        secondaryFeature = false;
    }

    public static boolean isSecondaryFeatureEnabled() {
        return secondaryFeature;
    }

    public static void enableExtraFeature() {
        extraFeature = true;
    }

    public static void enableMainFeature(boolean val) {
        mainFeature = val;
    }

    public static boolean isSessionStarted() {
        return sessionStarted;
    }

    public static void clearSessionStarted() {
        sessionStarted = false;
    }

    /**
     * Welcome screen
     *
     * @return boolean
     */
    public static boolean shouldShowWelcome() {
        return welcomePending;
    }

    public static void markWelcomeShown() {
        welcomePending = false;
    }

    /**
     * A debuggable build talks to the debug host (ApiConfig.getBaseUrl). False before AppHolder is
     * set.
     */
    public static boolean isDebugHost() {
        Context context = AppHolder.context;
        // Only the FLAG_DEBUGGABLE bit decides the result; other bits set in flags are masked off.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
