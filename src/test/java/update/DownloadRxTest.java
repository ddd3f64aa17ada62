/*
 * Serves a 300000-byte random file from the server that TestHost restarts and downloads it with
 * DownloadRx into the app's cache directory. It then checks the saved bytes and the last progress
 * item. A second test checks DownloadProgress on its own for a body of unknown length.
 */
package update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldevia.module.base.data.net.progress.DownloadProgress;
import com.peldevia.module.base.prov.download.DownloadRx;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import testsupport.TestHost;

/** DownloadRx.download saves the served file and reports its progress. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's TLS runs on the JDK's own provider
public class DownloadRxTest {

    @Test
    public void savesServedFileAndProgressReachesTotal() throws Exception {
        File served = File.createTempFile("served", ".apk");
        served.deleteOnExit();
        byte[] bytes = new byte[300000];
        // The fixed seed 1 gives the same content on every run, and random bytes make a truncated
        // or reordered copy fail the byte comparison.
        new Random(1).nextBytes(bytes);
        Files.write(served.toPath(), bytes);
        // Restarting with version 2.0.0 and the temporary file gives the server a file to serve
        // under that file's name.
        TestHost.restart("2.0.0", served);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        dir.mkdirs();

        // The last path segment is the served file's name, and the host is reached through the
        // hosts file that TestHost's setup relies on.
        String url = "https://updates.example/app/download/" + served.getName();
        TestObserver<DownloadProgress> observer =
                DownloadRx.download(dir.getPath(), "saved.apk", "download", url).subscribeOn(Schedulers.io()).test();
        // the fake clock stands still: the whole download falls in one throttling window
        long end = System.currentTimeMillis() + 30000;
        // Idles the main looper every 5 ms until the observer terminates or 30 s of real time
        // pass. If it timed out or failed, assertComplete fails.
        while (!observer.isTerminated() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        observer.assertComplete();
        List<DownloadProgress> items = observer.values();
        // Only the last item is checked, and it must be the finished one, carrying the saved path
        // and 100 percent.
        DownloadProgress done = items.get(items.size() - 1);
        assertTrue(done.isDone());
        assertEquals(new File(dir, "saved.apk").getPath(), done.getDownloadPath());
        assertArrayEquals(bytes, Files.readAllBytes(new File(done.getDownloadPath()).toPath()));
        assertEquals(100, done.getPercent());
    }

    @Test
    public void unknownLengthGivesNoPercent() {
        DownloadProgress chunked = new DownloadProgress("chunked");
        chunked.setContentLength(-1); // OkHttp's length of a chunked body
        chunked.setBytesRead(4096);
        // A negative length yields 0 percent even after 4096 bytes have been read.
        assertEquals(0, chunked.getPercent());
    }
}
