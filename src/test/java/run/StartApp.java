package run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import testsupport.TestHost;

/**
 * The start command (README, "Start the app under Robolectric"); its name keeps it out of the test
 * run. Launches the manifest's launcher activity, follows each activity started, saves each screen
 * as target/screens/NN-Name.png, prints its visible texts; fails unless the main screen comes up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {StartApp.RealTabHost.class, StartApp.RealTabSpec.class})
public class StartApp {
    /**
     * Robolectric's ShadowTabHost keeps tabs in a list and adds their indicators to the tab host
     * itself (all on top of each other), never to the TabWidget. These empty shadows put Android's
     * own TabHost back, so the screen shows the tab bar as a device does.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    private static final String MAIN = "com.meltavo.xreader.module.main.MainActivity";

    @Test
    public void start() throws Exception {
        TestHost.server();
        // the app's CrashHandler ends the JVM on a crash; print the reason first
        final Thread.UncaughtExceptionHandler crash = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("== crash in " + thread.getName());
            e.printStackTrace(System.out);
            crash.uncaughtException(thread, e);
        });
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", intent);
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity last = null;
        for (int n = 1; intent != null && n <= 10; n++) {
            String name = intent.getComponent().getClassName();
            last = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                    .setup().get();
            settle();
            File png = new File(dir, String.format("%02d-%s.png", n, last.getClass().getSimpleName()));
            save(last.getWindow().getDecorView(), png);
            System.out.println("== screen " + n + ": " + name + (last.isFinishing() ? " (finishing)" : ""));
            System.out.println("   png: " + png.getAbsolutePath());
            List<String> texts = new ArrayList<>();
            texts(last.getWindow().getDecorView(), texts);
            System.out.println("   texts: " + texts);
            intent = shadowOf(last).getNextStartedActivity();
        }
        assertNotNull("no activity came up", last);
        assertEquals("the last screen reached is not the main screen", MAIN, last.getClass().getName());
        assertFalse("the main screen finished", last.isFinishing());
    }

    /** Idles the main looper until it has stayed idle for a second (background work posts back). */
    private static void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
    }

    private static void save(View root, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
