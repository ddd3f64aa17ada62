/*
 * Robolectric tests of app start-up: building the manifest's launcher activity, the main screen's
 * four tabs with the event stored on a tab switch, and how launch parameters are refilled after
 * logout. Each test calls TestHost.server() first, builds activities through Robolectric and idles
 * the main looper so posted work runs before asserting. Side effects are checked by reading shared
 * preferences, private fields and the event store directly.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;
import android.widget.TextView;

import com.meltavo.xreader.data.local.SessionManager;
import com.meltavo.xreader.helper.LaunchPrefs;
import com.meltavo.xreader.module.main.MainActivity;
import com.mmm.divination.R;
import com.peldevia.event.EventStore;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import testsupport.TestHost;

/** The launcher activity through the splash to the four main tabs. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's TLS runs on the JDK's own provider
public class StartupTest {
    /**
     * Robolectric's application, used for preferences, the package manager and resources in every
     * test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestHost.server();
    }

    /**
     * getDeclaredField only finds fields declared on owner itself, not inherited ones, so callers
     * must pass the declaring class; that is why the presenter lookup passes BaseActivity rather
     * than the splash's own class.
     */
    private static Object field(Object o, Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void splashSavesVersionFillsParamsAndOpensMain() throws Exception {
        // the launcher activity from the manifest, built as Android starts it
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's component names the launcher class; asSubclass throws
        // ClassCastException if it is not an Activity, and setup() drives create, start and
        // resume.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs work the splash posted to the main looper, such as starting the next activity,
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Object presenter = field(splash, com.peldevia.common.base.arch.BaseActivity.class, "viewModel");
        assertNotNull("splash injected", presenter);
        // The default -1 distinguishes "never written" from a stored version code.
        assertEquals(1, app.getSharedPreferences("uchat_common_sp", 0).getInt("SF_VERSION_CODE", -1));
        // The params field is looked up on the presenter's runtime class, so it must be declared
        // there and not inherited.
        Map<?, ?> params = (Map<?, ?>) field(presenter, presenter.getClass(), "params");
        assertEquals("android", params.get("os"));
        assertEquals("com.mmm.divination", params.get("package_name"));
        // Pops the intent the splash started, so a second call would see only later starts.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainShowsFourTabsAndRecordsTabChange() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabHost tabHost = main.findViewById(R.id.tabhost);
        // Title strings in tab order; each title doubles as the tab's tag and as the text its
        // indicator shows.
        int[] titles = {R.string.bv, R.string.bx, R.string.bu, R.string.bw};
        for (int title : titles) {
            TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(main.getString(title));
            assertNotNull(main.getString(title), spec);
            TextView text = shadowOf(spec).getIndicatorAsView().findViewById(R.id.tvTabText);
            assertEquals(main.getString(title), text.getText().toString());
        }
        // The first tab's fragment must already be added under its title tag.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.bv)));

        tabHost.setCurrentTab(1);
        String phone = main.getString(R.string.bx);
        // The event row is only checked by polling, so the loop idles the looper every 50 ms for
        // up to 5 s; the assertion after it reports a timeout.
        long end = System.currentTimeMillis() + 5000;
        while (!recorded("tabChange", phone) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("tabChange stored", recorded("tabChange", phone));
        // Idles again so the new tab's fragment transaction commits before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(phone));
    }

    @Test
    public void paramsRefilledAfterLogoutLoseTheSession() {
        // commit() writes synchronously, so the stored user with session s1 is present before
        // fillParams reads it.
        app.getSharedPreferences("SYS", 0).edit().putString("SF_USER", "{\"session\":\"s1\"}").commit();
        Map<String, String> params = new HashMap<>();
        // LaunchPrefs fills the map it is given, so the test's own map shows what it wrote.
        LaunchPrefs prefs = new LaunchPrefs(app.getSharedPreferences("uchat_common_sp", 0), params);
        prefs.fillParams(app);
        assertEquals("s1", params.get("session"));
        // After logout the same map is refilled; the session key must be removed, not left over
        // from the first fill.
        SessionManager.logout();
        prefs.fillParams(app);
        assertFalse(params.containsKey("session"));
    }

    /**
     * Matches stored type-1 rows on both event name and label.
     */
    private static boolean recorded(String name, String label) {
        for (EventStore.EventRow row : EventStore.queryEvents(1)) {
            if (name.equals(row.eventName) && label.equals(row.label)) {
                return true;
            }
        }
        return false;
    }
}
