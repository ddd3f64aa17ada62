/*
 * Stores each uncaught exception through EventEngine, then hands it to the default handler present
 * when this object was built, or exits with status 10.
 */
package com.peldevia.event;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        EventEngine.getInstance().recordCrash(ex);

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            System.exit(10);
        }
    }
}
