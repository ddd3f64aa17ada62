/*
 * Wraps the orhanobut logger behind a single enable switch. init sets up two outputs: logcat
 * without thread info, and a log file in a chosen directory. Every public method funnels through
 * log, which drops the message when logging is disabled, and then through dispatch, which picks
 * the level. A message with several objects is formatted one parameter per line.
 */
package com.peldevia.common.util;

import android.os.Bundle;
import android.util.Log;

import java.io.File;

import com.peldevia.common.log.LogFileSettings;
import com.peldevia.common.log.LogSettings;

public final class Logger {

    /**
     * 是否输出日志
     */
    private static boolean enabled = true;

    private static String tag = null;

    /**
     * isDebug becomes the global switch, so passing false silences every later call. Before init,
     * logging is on, but none of the adapters set up here are installed yet.
     */
    public static void init(boolean isDebug, String ownerTag) {
        enabled = isDebug;
        tag = ownerTag;

        LogSettings.LogSettingsBuilder builder = LogSettings.getBuilder();

        builder.hideThreadInfo();
        builder.showOneMethod();
        builder.skipLoggerFrames();

        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(builder.build()));

        // 文件记录
        String logPath = null;
        // Prefers a logger directory from FileUtils type 3 when external storage exists. If that
        // yields null or a path that does not exist, type 5 is used instead.
        if (FileUtils.hasExternalStorage()) {
            logPath = FileUtils.getDirPath(3, "logger", true);
        }
        if (logPath == null || !new File(logPath).exists()) {
            logPath = FileUtils.getDirPath(5, "logger", true);
        }

        LogFileSettings.LogFileConfig logFileConfig = LogFileSettings.getInstance();
        logFileConfig.setLogPath(logPath);
        logFileConfig.apply();
        // The disk adapter is added after the path is applied, so file logging writes to the
        // directory chosen above.
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.DiskLogAdapter(logFileConfig.build()));
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(Object object) {
        log(Log.DEBUG, null, new Object[]{object});
    }

    public static void debugFormat(String targetTag, Object... objects) {
        log(Log.DEBUG, targetTag, objects);
    }

    public static void warnFormat(String targetTag, Object... objects) {
        log(Log.WARN, targetTag, objects);
    }

    public static void error(Object object) {
        log(Log.ERROR, null, new Object[]{object});
    }

    public static void printBundle(String TAG, Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object object = bundle.get(key);
                String msg = object != null ? object.toString() : null;
                // Each key is logged at VERBOSE as "key = value"; a null value appears as "key =
                // null".
                log(Log.VERBOSE, TAG, key + " = " + msg);
            }
        } else {
            log(Log.DEBUG, TAG, "printlnBundle bundle is null ");
        }
    }

    /**
     * Logs the arguments a fragment falls back on when it has no saved state, one line per key.
     */
    public static void printConflictBundle(String TAG, Bundle bundle) {
        printBundle(TAG, bundle);
    }

    private static void log(int type, String customTag, Object... objects) {
        if (!isEnabled()) {
            return;
        }
        dispatch(type, customTag, objects);
    }

    /**
     * The tag selects a printer for this one message. A level outside the five cases is dropped
     * without output.
     */
    private static void dispatch(int type, String customTag, Object... objects) {
        com.orhanobut.logger.Printer printers = com.orhanobut.logger.Logger.t(customTag);
        final String msg = format(objects);

        switch (type) {
            case Log.DEBUG:
                printers.d(msg);
                break;
            case Log.INFO:
                printers.i(msg);
                break;
            case Log.VERBOSE:
                printers.v(msg);
                break;
            case Log.WARN:
                printers.w(msg);
                break;
            case Log.ERROR:
                printers.e(msg, new Object[0]);
                break;
        }
    }

    private static String format(Object... objects) {
        String msg;
        // Several objects become a leading newline followed by one "Param[i] = value" line each;
        // for example, ("a", null) gives "\nParam[0] = a\nParam[1] = null\n". A single object is
        // logged as its own string. Callers must pass at least one object.
        if (objects.length > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n");
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object == null) {
                    stringBuilder.append("Param[").append(i).append("] = ").append("null").append("\n");
                } else {
                    stringBuilder.append("Param[").append(i).append("] = ").append(object.toString()).append("\n");
                }
            }
            msg = stringBuilder.toString();
        } else {
            Object object = objects[0];
            msg = object == null ? "null" : object.toString();
        }
        return msg;
    }
}
