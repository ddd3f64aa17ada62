/*
 * Checks that Logger lines at debug, warn and error level appear in Robolectric's captured logcat
 * at those priorities and also in CSV files under a logger directory in the cache. The CSV files
 * are re-read every 20 ms for up to 5 s until all three lines are present, and the warn line's tag
 * must be written with them.
 */
package events;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.peldevia.common.util.Logger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** After Logger.init at start-up, lines reach logcat and the CSV file under the log dir. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    /**
     * ShadowLog keeps every logged item; type holds the priority, such as Log.WARN.
     */
    private static boolean inLogcat(int type, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == type && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String csv(File dir) throws Exception {
        StringBuilder all = new StringBuilder();
        // Only files named logs_ followed by digits and .csv count; listFiles returns null while
        // the directory does not exist yet, which is read as no text so polling continues.
        File[] files = dir.listFiles((d, name) -> name.matches("logs_\\d+\\.csv"));
        for (File f : files == null ? new File[0] : files) {
            all.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        return all.toString();
    }

    @Test
    public void linesReachLogcatAndTheCsvFile() throws Exception {
        // A nanoTime suffix makes the three lines unique to this run.
        String m = "wd-log-" + System.nanoTime();
        Logger.debug(m + "-d");
        Logger.warnFormat("wdTag", m + "-w");
        Logger.error(m + "-e");

        assertTrue(inLogcat(Log.DEBUG, m + "-d"));
        assertTrue(inLogcat(Log.WARN, m + "-w"));
        assertTrue(inLogcat(Log.ERROR, m + "-e"));

        Application app = RuntimeEnvironment.getApplication();
        // External cache when storage is mounted, otherwise the internal cache; the test expects
        // the logger directory under that base.
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? app.getExternalCacheDir() : app.getCacheDir();
        File dir = new File(base, "logger");
        long end = System.currentTimeMillis() + 5000;
        String text = csv(dir);
        while (!(text.contains(m + "-d") && text.contains(m + "-w") && text.contains(m + "-e"))) {
            assertTrue("CSV lines in " + dir + ": " + text, System.currentTimeMillis() < end);
            Thread.sleep(20);
            text = csv(dir);
        }
        // The tag given to warnFormat must appear in the CSV as well.
        assertTrue(text.contains("wdTag"));
    }
}
