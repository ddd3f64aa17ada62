/*
 * Covers the update flow. check() restarts the server, which offers a random temporary file as a
 * given version, then starts MainActivity with io work run in place and returns whatever activity
 * it started. The download tests build FocusUpdateActivity from that intent and call poll, which
 * moves the fake clock 150 ms per round, until the download ends in a started activity or a status
 * text. The apk file and the main controller are shared between check() and the later steps of a
 * test, and tearDown resets RxJava's scheduler hook after each test.
 */
package update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavo.xreader.data.model.Update;
import com.meltavo.xreader.module.common.focusupdate.FocusUpdateActivity;
import com.meltavo.xreader.module.main.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import testsupport.TestHost;

/** The update check on main start, the forced update download and the install hand-off. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's TLS runs on the JDK's own provider
public class UpdateTest {
    /**
     * Written on a test's first check() and reused after that, so a later check in the same test
     * serves the same bytes.
     */
    private File apk;
    /**
     * Controller of the MainActivity that the last check() started; the install hand-off intent is
     * later delivered to it.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Fails with the label once timeoutMs of real time pass without done being true. Each round
     * moves looper time on by 150 ms and sleeps 2 ms of real time.
     */
    static void poll(String what, long timeoutMs, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // the fake clock moves on, so progress (reported at most every 100 ms) can come through
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            Thread.sleep(2);
        }
    }

    /** Serves a random file as version; starts MainActivity and returns the activity it opened, or null. */
    private Intent check(String version, int size) throws Exception {
        // Only the first call in a test writes the file, using size as the random seed, so later
        // calls ignore size.
        if (apk == null) {
            apk = File.createTempFile("app", ".apk");
            apk.deleteOnExit();
            byte[] bytes = new byte[size];
            new Random(size).nextBytes(bytes);
            Files.write(apk.toPath(), bytes);
        }
        TestHost.restart(version, apk);
        // the check's io work runs in place, so its answer is in once the main looper idles
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Resets the hook right after setup, so downloads that start later run on real io threads
        // again.
        RxJavaPlugins.reset();
        // Returns null when MainActivity started nothing, which is what a same-version check
        // expects.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    static String sha256(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Two lower-case hex digits per byte give 64 characters, which is why the served hash is
        // lower-cased before it is compared.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void newerVersionOpensForcedUpdateSameVersionDoesNot() throws Exception {
        // The About page shows version 0.0.10. Here 0.0.11 opens the forced update, while 0.0.10
        // opens nothing.
        Intent next = check("0.0.11", 1000);
        assertEquals(FocusUpdateActivity.class.getName(), next.getComponent().getClassName());
        Update update = next.getParcelableExtra("key_update");
        assertEquals("0.0.11", update.getVersion());
        assertEquals(sha256(Files.readAllBytes(apk.toPath())), update.getSha256().toLowerCase());
        assertNull(check("0.0.10", 1000));
    }

    /**
     * A depth-first search that returns the first view of the given type, or null if there is
     * none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The status line under the progress bar. */
    private static TextView status(Activity focus) {
        View bar = find(focus.getWindow().getDecorView(), ProgressBar.class);
        // Takes child 1 of the progress bar's parent as the status line.
        return (TextView) ((ViewGroup) bar.getParent()).getChildAt(1);
    }

    @Test
    public void downloadsWithProgressChecksHashAndInstalls() throws Exception {
        // 8 << 20 is 8388608 bytes, large enough for progress to show before the download ends.
        Intent open = check("0.0.11", 8 << 20);
        Activity focus = Robolectric.buildActivity(FocusUpdateActivity.class, open).setup().get();
        ProgressBar bar = find(focus.getWindow().getDecorView(), ProgressBar.class);
        // Back during a download only toasts, and the activity keeps running.
        focus.onBackPressed();
        assertEquals("请等待下载完成", ShadowToast.getTextOfLatestToast());
        assertFalse(focus.isFinishing());
        int[] seen = new int[1];
        poll("install hand-off", 30000, () -> {
            // Keeps the highest progress seen, because the bar may show another value by the time
            // the wait ends.
            seen[0] = Math.max(seen[0], bar.getProgress());
            return shadowOf(focus).peekNextStartedActivity() != null;
        });
        assertTrue("progress shown: " + seen[0], seen[0] > 0);
        Intent install = shadowOf(focus).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), install.getComponent().getClassName());
        File saved = new File(install.getStringExtra("key_update_apk_path"));
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(saved.toPath()));
        assertTrue(focus.isFinishing());

        // Delivers the hand-off intent to the MainActivity from check(). That activity then starts
        // the installer view of the saved file and finishes.
        main.newIntent(install);
        Intent installer = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        Uri uri = installer.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.mmm.divination.download", uri.getAuthority());
        // The content URI uses the download provider authority and ends in the saved file's name.
        assertEquals(saved.getName(), uri.getLastPathSegment());
        assertTrue(main.get().isFinishing());
    }

    private static Intent waitForInstall(Activity focus) throws InterruptedException {
        poll("install hand-off", 30000, () -> shadowOf(focus).peekNextStartedActivity() != null);
        Intent install = shadowOf(focus).getNextStartedActivity();
        // The hand-off must carry key_action 2. An intent without that extra reads as 0 and fails
        // here.
        assertEquals(2, install.getIntExtra("key_action", 0));
        return install;
    }

    @Test
    public void wrongHashFailsTapRetriesDownloadedInstallsAtOnceErrorsRetry() throws Exception {
        Intent open = check("0.0.11", 200000);
        byte[] served = Files.readAllBytes(apk.toPath());
        byte[] other = served.clone();
        // Changing one byte keeps the length but changes the hash, so only the hash check can
        // catch the difference.
        other[0]++;
        // the server told the hash of the first content; it now serves other content
        Files.write(apk.toPath(), other);
        Activity focus = Robolectric.buildActivity(FocusUpdateActivity.class, open).setup().get();
        TextView status = status(focus);
        String failed = "下载失败，请过十分钟后点击屏幕重试...";
        poll("hash failure", 30000, () -> failed.contentEquals(status.getText()));
        // The file is saved as files/download/<version>, and after a hash failure no file may
        // remain there.
        File saved = new File(focus.getFilesDir(), "download/0.0.11");
        assertFalse(saved.exists());
        assertNull(shadowOf(focus).getNextStartedActivity());

        // a tap retries; the right content installs
        Files.write(apk.toPath(), served);
        ((View) status.getParent()).performClick();
        assertEquals(saved.getPath(), waitForInstall(focus).getStringExtra("key_update_apk_path"));
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));

        // the file is there with the right hash: installs with nothing served
        TestHost.restart(null, null);
        Activity again = Robolectric.buildActivity(FocusUpdateActivity.class, open).setup().get();
        waitForInstall(again);

        // a failed download (nothing served) retries by itself after its delay
        assertTrue(saved.delete());
        // The third activity finds neither a saved file nor anything served, so it fails and its
        // status shows the automatic-retry text. Serving the file again then lets that retry
        // install.
        Activity third = Robolectric.buildActivity(FocusUpdateActivity.class, open).setup().get();
        TextView thirdStatus = status(third);
        poll("an automatic retry", 30000, () -> thirdStatus.getText().toString().startsWith("下载失败，正在重试第"));
        TestHost.restart("0.0.11", apk);
        waitForInstall(third);
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
    }
}
