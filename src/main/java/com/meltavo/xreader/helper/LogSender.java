package com.meltavo.xreader.helper;

import com.peldevia.common.util.Logger;

/**
 * Sends app-state lines to the log, such as which activity is on top.
 */
public final class LogSender {

    private static final String TAG = "LogSender";

    private static LogSender instance;

    private LogSender() {
    }

    public static LogSender getInstance() {
        if (instance == null) {
            instance = new LogSender();
        }
        return instance;
    }

    public void onTopActivityName(String activityName) {
        Logger.debugFormat(TAG, "top activity = [" + activityName + "]");
    }
}
