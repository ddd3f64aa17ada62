/*
 * Drives two screens under Robolectric. First it opens the About fragment inside
 * FragmentContainActivity and checks its title, its version text and the dialog that a
 * tap-and-hold gesture on the icon opens. Then it starts MainActivity and presses Back against the
 * real clock. Both tests use LookupTabsTest's idle and view-walking helpers, so looper work posted
 * by setup or by a click runs before each assertion.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltavo.xreader.module.common.FragmentContainActivity;
import com.meltavo.xreader.module.common.about.AboutFragment;
import com.meltavo.xreader.module.main.MainActivity;
import com.mmm.divination.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testsupport.TestHost;

/** The About page and its channel dialog, and Back twice to exit. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's own provider
public class AboutExitTest {

    @Test
    public void aboutShowsTitleVersionAndChannelDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainActivity.class)
                .putExtra("INTENT_FRAGMENT_NAME", AboutFragment.class.getName());
        Activity about = Robolectric.buildActivity(FragmentContainActivity.class, intent).setup().get();
        // Runs the work that setup posted to the main looper, so the fragment's views hold their
        // bound text before they are read.
        LookupTabsTest.idle();
        boolean titled = false;
        for (TextView t : LookupTabsTest.views(about.getWindow().getDecorView(), TextView.class,
                new ArrayList<>())) {
            // The title counts only if a TextView both holds the text and is shown, so a hidden
            // view with the same text is not enough.
            titled |= "关于我们".contentEquals(t.getText()) && t.isShown();
        }
        assertTrue("top bar title", titled);
        assertEquals("版本号:0.0.10", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        View icon = about.findViewById(R.id.about_icon);
        // The gesture is checked at both counts. Four taps before the long press must leave no
        // alert dialog recorded at all, and five must open the channel dialog.
        tapThenHold(icon, 4);
        assertNull("four taps open nothing", ShadowAlertDialog.getLatestAlertDialog());
        tapThenHold(icon, 5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("channel信息", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("src="));
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        TestHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LookupTabsTest.idle();
        // MainActivity reads System.currentTimeMillis(), which is the JVM's real clock here
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出号码测算", ShadowToast.getTextOfLatestToast());
        // Sleeps 3.1 s of real time, so the next press falls outside the 3 s window and counts as
        // a first press again. The press right after it then finishes the activity.
        Thread.sleep(3100);
        main.onBackPressed();
        assertFalse("a press after 3 s only toasts again", main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Clicks the view the given number of times, then long-clicks it. It idles the looper
     * afterwards, so any dialog the gesture shows exists before the caller asks ShadowAlertDialog
     * for it.
     */
    private static void tapThenHold(View icon, int taps) {
        for (int i = 0; i < taps; i++) {
            icon.performClick();
        }
        icon.performLongClick();
        LookupTabsTest.idle();
    }
}
