/*
 * Log strategy that hands each message to a Handler, so file writes happen on that handler's
 * looper thread instead of the caller's. FileLogWriter is that handler. For each message it
 * appends the text to the newest logs_N.csv in its directory and starts the next numbered file
 * once the latest reaches 500 KiB.
 */
package com.peldevia.common.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class HandlerLogger implements LogStrategy {

    private final Handler handler;

    public HandlerLogger(Handler handler) {
        this.handler = Preconditions.checkNotNull(handler);
    }

    @Override
    public void log(int priority, String tag, String message) {
        Preconditions.checkNotNull(message);
        // The priority goes into the message's what field and the text into its obj field, which
        // handleMessage casts back to String.
        Message msg = handler.obtainMessage(priority, message);
        handler.sendMessage(msg);
    }

    public static final class FileLogWriter extends Handler {

        private final String logDir;
        private final int maxSize;

        public FileLogWriter(Looper looper, String logDir) {
            super(Preconditions.checkNotNull(looper));
            this.logDir = Preconditions.checkNotNull(logDir);
            // 500 * 1024 = 512000 bytes per file.
            this.maxSize = 500*1024;
        }

        @Override
        public void handleMessage(Message msg) {
            String content = (String) msg.obj;
            String dir = logDir;
            String fileName = "logs";
            Preconditions.checkNotNull(dir);
            Preconditions.checkNotNull(fileName);
            File directory = new File(dir);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            int index = 0;
            // find the correct file
            File last = null;
            File current = new File(directory, String.format("%s_%s.csv", fileName, index));
            // Worked case: with logs_0 to logs_2 present, the loop stops at index 3 with last as
            // logs_2; if no file exists, last stays null and logs_0 is created.
            while (current.exists()) {
                index++;
                last = current;
                current = new File(directory, String.format("%s_%s.csv", fileName, index));
            }
            // The size is checked before writing, so a file can grow past maxSize by one message;
            // for example, a 511999-byte logs_2 still receives the next message.
            boolean isContinue = last != null && last.length() < maxSize;
            if (isContinue) {
                current = last;
            }
            FileWriter writer = null;
            try {
                writer = new FileWriter(current, true);
                Preconditions.checkNotNull(writer);
                Preconditions.checkNotNull(content);
                writer.append(content);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                // On a write failure the message is lost; closing is still attempted, and a second
                // IOException is ignored.
                try {
                    if (writer != null) {
                        writer.flush();
                        writer.close();
                    }
                } catch (IOException e1) {
                    /* fail silently */
                }
            }
        }
    }
}
