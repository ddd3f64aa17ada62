package com.peldevia.common.log;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * The logcat format that Logger.init hands to the AndroidLogAdapter: a PrettyFormatStrategy that
 * shows the one calling line outside Logger, without thread info.
 */
public final class LogSettings {

    public static LogSettingsBuilder getBuilder() {
        return new LogSettingsBuilder();
    }

    public static final class LogSettingsBuilder {

        private final PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();

        /**
         * No thread line above each message.
         */
        public LogSettingsBuilder hideThreadInfo() {
            builder.showThreadInfo(false);
            return this;
        }

        /**
         * One stack line: the call site.
         */
        public LogSettingsBuilder showOneMethod() {
            builder.methodCount(1);
            return this;
        }

        /**
         * Skips Logger's own three frames (public method, log, dispatch), so the line shows the
         * caller.
         */
        public LogSettingsBuilder skipLoggerFrames() {
            builder.methodOffset(3);
            return this;
        }

        public FormatStrategy build() {
            return builder.build();
        }
    }
}
