/*
 * Tests how server answers and lifecycle events act on the app while MainActivity is open: a
 * status 1004 envelope logs out and leads to the splash, a status 1000 envelope starts the
 * forced-update screen with the parsed Update, and a stay in the background stores an appTime
 * event. serverAnswers pushes an envelope through the app's Gson converter and gives the resulting
 * RetrofitException to a BaseObserver, as a subscribed call would receive it. started drains the
 * activity starts Robolectric recorded and returns the last one for a target. A UserInfo parcel
 * round trip is also checked.
 */
package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.meltavo.xreader.data.local.SessionManager;
import com.meltavo.xreader.data.model.Update;
import com.meltavo.xreader.data.model.UserInfo;
import com.meltavo.xreader.data.net.GsonProvider;
import com.meltavo.xreader.helper.StringSetStore;
import com.meltavo.xreader.module.common.focusupdate.FocusUpdateActivity;
import com.meltavo.xreader.module.main.MainActivity;
import com.mivavan.splash.SplashActivity;
import com.peldevia.event.EventStore;
import com.peldevia.module.base.data.exception.RetrofitException;
import com.peldevia.module.base.data.net.converter.GsonConverterFactory;
import com.peldevia.module.base.data.net.sign.SignInterceptor;
import com.peldevia.module.base.subscriber.BaseObserver;

import java.lang.annotation.Annotation;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** ActivityLifecycleTracker redirects on server statuses and records appTime. */
@RunWith(RobolectricTestRunner.class)
public class ServerRedirectTest {
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void openMain() {
        app = RuntimeEnvironment.getApplication();
        // setup() drives create, start and resume, so MainActivity is in the foreground for every
        // test.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A server answer with this envelope, through the app's converter and BaseObserver. */
    private static void serverAnswers(String envelope) throws Exception {
        // Stays null when the envelope converts without an error, and onError then receives null.
        RetrofitException error = null;
        SignInterceptor.takeRawResponse(); // converted outside a call: no earlier call's response on this thread
        try {
            GsonConverterFactory.create(null, GsonProvider.getInstance().getGson())
                    .responseBodyConverter(Update.class, new Annotation[0], null)
                    .convert(ResponseBody.create(MediaType.parse("application/json"), envelope));
        } catch (RetrofitException e) {
            error = e;
        }
        // Only onError is exercised; the idle afterwards runs whatever the error handling posted
        // to the main looper.
        new BaseObserver<Object>() {
            @Override
            public void onNext(Object o) {
            }
        }.onError(error);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last activity started for target, the others skipped. */
    private Intent started(Class<?> target) {
        Intent found = null;
        // Drains every recorded start and keeps the last match, so each call sees only starts made
        // after the previous call.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (target.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        assertNotNull(target.getSimpleName() + " started", found);
        return found;
    }

    @Test
    public void status1004LogsOutAndOpensTheSplash_1000OpensTheForcedUpdate() throws Exception {
        app.getSharedPreferences("SYS", 0).edit().putString("SF_USER", "{\"session\":\"s1\"}").commit();
        // The login state comes from the user just written to the SYS preferences.
        assertTrue(SessionManager.isLoggedIn());
        serverAnswers("{\"status\":1004,\"msg\":\"expired\",\"result\":null}");
        assertFalse(SessionManager.isLoggedIn());
        // Status 1004 starts MainActivity again; delivering that intent to the open activity is
        // what must start the splash.
        main.newIntent(started(MainActivity.class));
        started(SplashActivity.class);

        StringSetStore.getInstance().remove(FocusUpdateActivity.class.getName()); // none open now
        serverAnswers("{\"status\":1000,\"msg\":\"update\",\"result\":{\"version\":\"9.9.9\","
                + "\"download_url\":\"https://updates.example/u.apk\",\"sha256\":\"ab\",\"des\":\"new\"}}");
        // The parsed Update travels to the screen as a parcelable extra under key_update.
        Update update = started(FocusUpdateActivity.class).getParcelableExtra("key_update");
        assertEquals("9.9.9", update.getVersion());
        assertEquals("https://updates.example/u.apk", update.getDownload_url());
    }

    @Test
    public void aUserPassedThroughAParcelKeepsItsSession() {
        UserInfo user = new UserInfo();
        user.setSession("s1");
        user.setUser_id("u1");
        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        // The read position must be reset to the start after writing, or createFromParcel would
        // read past the data.
        parcel.setDataPosition(0);
        UserInfo copy = UserInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("s1", copy.getSession());
        assertEquals("u1", copy.getUser_id());
    }

    @Test
    public void returningToTheForegroundRecordsAppTime() throws Exception {
        // Sends the activity to the background.
        main.pause().stop();
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS); // counted as background after 500 ms
        main.restart().resume();
        long end = System.currentTimeMillis() + 5000;
        // Idling 90 s is expected to yield an appTime row with a duration of 89 seconds; the row
        // is polled for up to 5 s.
        while (!appTimeStored(89L)) {
            assertTrue("appTime of 89 s stored", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static boolean appTimeStored(long seconds) {
        for (EventStore.EventRow row : EventStore.queryEvents(1)) {
            // duration is compared in whole seconds.
            if ("appTime".equals(row.eventName) && row.duration == seconds) {
                return true;
            }
        }
        return false;
    }
}
