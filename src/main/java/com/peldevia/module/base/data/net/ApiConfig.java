/*
 * Holds process-wide mutable network settings that are read when the HTTP client and Retrofit are
 * built. RetrofitClientFactory reads the base URL only once, on its first build, so later changes
 * to the hosts do not reach its Retrofit.
 */
package com.peldevia.module.base.data.net;

import com.peldevia.module.base.config.AppFlags;

import java.util.HashSet;

public final class ApiConfig {

    public static int timeoutSeconds = 20;
    private static String hostOnRelease = "";
    private static String hostOnDebug = "";
    private static String hostOnTest = "";
    private static String extraSignPath = "";
    private static String extraSignName = "x-mmm";

    public static void setUrls(String hostOnRelease, String hostOnDebug, String hostOnTest) {
        ApiConfig.hostOnRelease = hostOnRelease;
        ApiConfig.hostOnDebug = hostOnDebug;
        ApiConfig.hostOnTest = hostOnTest;
    }

    public static String getBaseUrl() {
        boolean debugHost = AppFlags.isDebugHost();
        if (debugHost)return hostOnDebug;
        return hostOnRelease;
    }

    public static String getHeaderName() {
        return extraSignName;
    }

    /**
     * These statuses mark the server errors that RetrofitException.getValidServerError returns.
     * The set starts empty, so none qualify until codes are added.
     */
    public static final HashSet<Integer> validStatusCodes = new HashSet<>();

    public static int successStatus = 0;
}
