/*
 * Opens the About page in FragmentContainActivity and reaches its AboutViewModel through
 * BaseFragment's private viewModel field. It then sets pageStates to 2, 4 and 0 in turn and checks
 * which overlay each value shows inside the page's content view. Between the error state and the
 * cleared state it taps the error overlay's button and checks that the view model's channel text
 * is read again from shared preferences.
 */
package states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lannetix.lib_common.ResourceIds;
import com.lannetix.lib_common.databinding.ButtonTextBinding;
import com.lannetix.lib_common.databinding.LoadingBinding;
import com.meltavo.xreader.module.common.FragmentContainActivity;
import com.meltavo.xreader.module.common.about.AboutFragment;
import com.meltavo.xreader.module.common.about.AboutViewModel;
import com.peldevia.common.base.arch.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** A page's view model drives the loading / error overlays over the page (About page). */
@RunWith(RobolectricTestRunner.class)
public class PageStatesTest {

    @Test
    public void loadingThenErrorThenClearedShowsAndHidesOverlays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainActivity.class)
                .putExtra("INTENT_FRAGMENT_NAME", AboutFragment.class.getName());
        FragmentContainActivity activity = Robolectric.buildActivity(FragmentContainActivity.class, intent)
                .setup().get();
        idle();
        // The page fragment sits in the container view named by the shared ResourceIds.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(ResourceIds.ViewIds.container);
        Field f = BaseFragment.class.getDeclaredField("viewModel");
        f.setAccessible(true);
        AboutViewModel vm = (AboutViewModel) f.get(page);
        View content = page.getView().findViewById(ResourceIds.ViewIds.appContent);

        vm.pageStates.set(2);
        View loading = content.findViewById(ResourceIds.ViewIds.common_state_view_progress_view);
        assertEquals("no animation bit: no fade-in", 1f, loading.getAlpha(), 0f);
        // Runs the posted work, so the overlay's parent and visibility match state 2 when they are
        // checked.
        idle();
        assertSame("loading overlay over the page's content", content, loading.getParent());
        assertEquals(View.VISIBLE, loading.getVisibility());
        LoadingBinding lb = DataBindingUtil.getBinding(loading);
        assertEquals("加载中...", lb.label.getText().toString());

        // State 4 must show the error overlay and hide the loading one, so only one overlay is
        // visible at a time.
        vm.pageStates.set(4);
        idle();
        View error = content.findViewById(ResourceIds.ViewIds.common_state_view_error_view);
        assertSame("error overlay over the page's content", content, error.getParent());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        ButtonTextBinding eb = DataBindingUtil.getBinding(error);
        assertEquals("请求好像失败了", eb.label.getText().toString());
        assertEquals("刷新", eb.button.getText().toString());

        // the button refreshes: the page's initialization runs again and reads the store anew
        activity.getSharedPreferences("uchat_common_sp", Context.MODE_PRIVATE).edit()
                .putString("SF_BASE_CHANNEL", "c7").commit();
        // The preference is committed before the click so that the value is stored when the
        // refresh reads it.
        eb.button.performClick();
        idle();
        // The channel c7 comes from the value just written. The package id reads 0 because none
        // was stored.
        assertEquals("src=c7, package_id=0", vm.channelInfo.get());

        // State 0 must hide both overlays, which the two checks below confirm.
        vm.pageStates.set(0);
        idle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
