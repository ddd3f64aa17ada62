package com.peldevia.common.log;

import android.os.HandlerThread;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.FormatStrategy;

/**
 * The file format that Logger.init hands to the DiskLogAdapter: CSV lines written by a
 * HandlerLogger on its own thread into logs_N.csv under the log path.
 */
public final class LogFileSettings {

    public static LogFileConfig getInstance() {
        return new LogFileConfig();
    }

    public static final class LogFileConfig {

        private final CsvFormatStrategy.Builder builder = CsvFormatStrategy.newBuilder();
        private String logPath;

        public void setLogPath(String logPath) {
            this.logPath = logPath;
        }

        /**
         * Starts the writer thread and points the CSV format at it; setLogPath must come first.
         */
        public void apply() {
            HandlerThread thread = new HandlerThread("AndroidFileLogger." + logPath);
            thread.start();
            builder.logStrategy(new HandlerLogger(new HandlerLogger.FileLogWriter(thread.getLooper(), logPath)));
        }

        public FormatStrategy build() {
            return builder.build();
        }
    }
}
