/*
 * Tests the event pipeline: EventTracker stores events, EventEngine hands batches to an uploader
 * each test installs, and CrashHandler stores crashes as type-2 rows. The installed uploader only
 * queues each batch with its listener in batches, so a test decides success or failure by calling
 * that listener itself. Store contents are checked by polling with await and stored, and
 * dropUploader clears the uploader after each test because the engine is a shared singleton.
 */
package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldevia.event.BaseEvent;
import com.peldevia.event.CrashHandler;
import com.peldevia.event.EventEngine;
import com.peldevia.event.EventRecord;
import com.peldevia.event.EventStore;
import com.peldevia.event.EventTracker;
import com.peldevia.event.upload.ResultCallback;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map.Entry;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Events and crashes in statistics.db (engine and store started by the app's initializer). */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /** What a caller's uploader was handed: each batch with the listener to answer. */
    private final BlockingQueue<Entry<List<? extends BaseEvent>, ResultCallback.ResultListener>> batches =
            new LinkedBlockingQueue<>();

    @After
    public void dropUploader() {
        // The engine instance outlives the test, so without this later tests would keep handing
        // batches to this test's queue.
        EventEngine.getInstance().setUploader(null);
    }

    /**
     * Type 1 rows are events and yield their names; any other type yields the stored stack trace.
     */
    static List<String> stored(int type) {
        List<String> out = new ArrayList<>();
        for (EventStore.EventRow row : EventStore.queryEvents(type)) {
            out.add(type == 1 ? row.eventName : row.stackTrace);
        }
        return out;
    }

    /**
     * Checks every 20 ms and fails with the given message once 5 s have passed.
     */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void everyThirdEventGoesToTheCaller_successDeletesTheBatch_failureKeepsIt() throws Exception {
        EventEngine.getInstance().setUploader((events, listener) -> batches.add(new SimpleEntry<>(events, listener)));
        // A nanoTime suffix keeps these names apart from rows left by other tests.
        String t = "wd" + System.nanoTime();
        // Earlier tests may have left rows and a count: record until a batch comes, report success.
        Entry<List<? extends BaseEvent>, ResultCallback.ResultListener> batch = null;
        // The count may already be partway from earlier tests, so up to three events are recorded,
        // each followed by a 2 s wait for a batch; a fourth attempt fails.
        for (int i = 0; batch == null; i++) {
            assertTrue("no batch after three events", i < 3);
            EventTracker.recordEvent(t + "-" + i, "label");
            batch = batches.poll(2, TimeUnit.SECONDS);
        }
        // Success must delete every event row of the batch, leaving no type-1 rows.
        batch.getValue().onSuccess();
        await("a reported success deletes the batch's rows", () -> stored(1).isEmpty());

        EventTracker.recordEvent(t + "a", "tab1");
        EventTracker.recordTimedEvent(t + "b", 1000L, 7L);
        await("both events stored", () -> stored(1).equals(Arrays.asList(t + "a", t + "b")));
        // a crash in between, stored by the crashing thread
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        // Installs an empty default handler while the crash is handled, so whatever CrashHandler
        // passes on goes nowhere; the saved handler is restored right after.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        new CrashHandler().uncaughtException(Thread.currentThread(), new IllegalStateException(t + "-crash"));
        Thread.setDefaultUncaughtExceptionHandler(saved);
        // Only two events since the last upload, so no batch may arrive within 500 ms.
        assertNull("two events are no batch yet", batches.poll(500, TimeUnit.MILLISECONDS));
        EventTracker.recordEvent(t + "c", "tab2");
        batch = batches.poll(5, TimeUnit.SECONDS);
        assertNotNull("the third event sends the batch", batch);
        List<String> names = new ArrayList<>();
        for (BaseEvent e : batch.getKey()) {
            names.add(((EventRecord) e).getEventName());
        }
        assertEquals(Arrays.asList(t + "a", t + "b", t + "c"), names);
        // Element 1 is the timed event b, whose duration is the third argument given to
        // recordTimedEvent, 7.
        assertEquals(7L, ((EventRecord) batch.getKey().get(1)).getDuration());

        // On failure the rows stay and the event count restarts, so d alone must not trigger
        // another upload.
        batch.getValue().onError();
        EventTracker.recordEvent(t + "d", "tab3");
        await("a failed upload keeps its rows and later events are stored at once",
                () -> stored(1).equals(Arrays.asList(t + "a", t + "b", t + "c", t + "d")));
        assertNull("the count starts afresh after an upload", batches.poll(500, TimeUnit.MILLISECONDS));

        // Advances the main looper clock by 11 s so the next event comes more than 10 s after the
        // previous one and sends a batch regardless of the count.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        EventTracker.recordEvent(t + "e", "tab4");
        batch = batches.poll(5, TimeUnit.SECONDS);
        assertNotNull("an event more than 10 s after the last sends the batch", batch);
        batch.getValue().onSuccess();
        await("the batch is deleted", () -> stored(1).isEmpty());
        // Deleting the uploaded batch removes event rows only; the type-2 crash row recorded
        // between them remains.
        assertTrue("the crash between its rows stays", stored(2).stream().anyMatch(s -> s.contains(t + "-crash")));
    }

    @Test
    public void aCrashOnAThreadIsStoredAndHandedToTheEarlierHandler() throws Exception {
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // The runtime's own handler, which a device always has, then the app's as at start-up.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.set(e));
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        try {
            String msg = "wd-crash-" + System.nanoTime();
            Thread thread = new Thread(() -> {
                throw new IllegalStateException(msg);
            });
            thread.start();
            // The uncaught handler runs on the dying thread before it ends, so after join both the
            // hand-on and the stored row can be checked.
            thread.join(5000);
            assertEquals(msg, handedOn.get().getMessage());
            // The stored stack trace contains the exception class and message.
            assertTrue(stored(2).stream().anyMatch(s -> s.contains("IllegalStateException: " + msg)));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }
}
