package upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;

import com.peldevia.common.base.BaseApplication;
import com.peldevia.module.base.data.model.UploadItem;
import com.peldevia.module.base.data.model.request.QinNiuTokenReq;
import com.peldevia.module.base.data.net.MobooApi;
import com.peldevia.module.base.prov.multiple_upload.db.UploadDatabase;
import com.peldevia.module.base.prov.multiple_upload.db.UploadFileInfo;
import com.peldevia.module.base.prov.multiple_upload.db.UploadTaskInfo;
import com.peldevia.module.base.prov.multiple_upload.db.UploadTaskParams;
import com.peldevia.module.base.prov.multiple_upload.upload.BroadcastData;
import com.peldevia.module.base.prov.multiple_upload.upload.BroadcastData.Status;
import com.peldevia.module.base.prov.multiple_upload.upload.UpLoadService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import server.StandInServer;
import testsupport.TestHost;

@RunWith(RobolectricTestRunner.class)
public class UpLoadServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds every broadcast in arrival order, each after a parcel round trip; the resume test
     * clears it before the second start.
     */
    private final List<BroadcastData> received = new ArrayList<>();
    /**
     * Counts calls of the token provider, which happen once per file the service actually sends;
     * the second test's expected count of 2 rests on this.
     */
    private final AtomicInteger tokens = new AtomicInteger();
    private StandInServer server;
    /**
     * A test sets this before starting the service; it runs once, off the main thread, at the
     * first COMPLETED_ITEM, and its result is kept in atFirstItem.
     */
    private Callable<Object> onFirstItem;
    private Object atFirstItem;

    @Before
    public void setUp() throws Exception {
        // server.uploaded(key) later gives back the bytes stored under an upload key, which the
        // tests compare with the local files.
        server = TestHost.server();
        // the caller's part: a key and token per file from the app's server
        UpLoadService.tokenProvider = () -> {
            // Counted on every call, so a file whose token is never requested was not uploaded
            // again.
            tokens.incrementAndGet();
            UploadItem item = ((BaseApplication) app).getAppComponent()
                    .obtainRetrofitService(MobooApi.class).getQiNiuToken(new QinNiuTokenReq()).blockingFirst();
            Map<String, String> params = new HashMap<>();
            params.put("key", item.getKey());
            params.put("token", item.getToken());
            return params;
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rebuilding the extra from a parcel means a field that BroadcastData fails to
                // write or read would show up as a wrong or missing value in the assertions.
                BroadcastData data = roundTrip(intent.getParcelableExtra("paramResult"), BroadcastData.CREATOR);
                received.add(data);
                // The query runs inside the receiver, blocking it until done, so it sees the task
                // as stored right after the first file; the null check on atFirstItem keeps it to
                // the first such broadcast.
                if (data.toString().startsWith("COMPLETED_ITEM") && atFirstItem == null && onFirstItem != null) {
                    atFirstItem = offMain(onFirstItem);
                }
            }
        }, new IntentFilter(UpLoadService.getBroadcastAction()));
    }

    @Test
    public void uploadsBothFilesBroadcastsAndRecordsTheTask() throws Exception {
        File a = file("a.txt", 10_000), b = file("b.bin", 300_000);
        onFirstItem = () -> dbTask("t1");
        // create() alone does not deliver the intent; startCommand does, here with flags 0 and
        // start id 1.
        ServiceController<UpLoadService> service = Robolectric.buildService(UpLoadService.class, start("t1", a, b)).create();
        service.startCommand(0, 1);
        // Returns the first COMPLETED, ERROR or CANCELLED broadcast.
        BroadcastData done = await(1);

        assertEquals(Status.COMPLETED, get(done, "status"));
        assertEquals(Status.START, get(received.get(0), "status"));
        assertTrue(statuses().contains(Status.IN_PROGRESS));
        assertEquals(2, statuses().stream().filter(Status.COMPLETED_ITEM::equals).count());
        Map<String, String> results = get(done, "fileResults");
        assertEquals(2, results.size());
        for (File f : Arrays.asList(a, b)) {
            // fileResults maps each file path to a JSON string whose key field names where the
            // server stored that file's bytes.
            String key = new JSONObject(results.get(f.getPath())).getString("key");
            assertArrayEquals(Files.readAllBytes(f.toPath()), server.uploaded(key));
        }
        // while it ran the task was in the database, the first file marked done with its result
        UploadTaskParams stored = (UploadTaskParams) atFirstItem;
        assertEquals("t1", stored.uploadTaskInfo.taskId);
        assertEquals(Status.COMPLETED_ITEM, stored.updateFiles.get(0).uploadStatus);
        assertEquals(results.get(a.getPath()), stored.updateFiles.get(0).uploadResult);
        assertEquals(Status.IDLE, stored.updateFiles.get(1).uploadStatus);
        // finished: removed
        assertNull(dbTask("t1"));
        service.destroy();
    }

    @Test
    public void missingFileGivesErrorAndASecondStartSkipsTheFinishedFiles() throws Exception {
        // b can't be read: not there (the task's own check, before any request)
        File a = file("c.txt", 5_000), b = new File(app.getCacheDir(), "missing.bin");
        ServiceController<UpLoadService> service = Robolectric.buildService(UpLoadService.class, start("t2", a, b)).create();
        service.startCommand(0, 1);
        // With b missing, the first final broadcast is the ERROR.
        BroadcastData error = await(1);
        assertEquals(Status.ERROR, get(error, "status"));
        assertFalse(statuses().contains(Status.COMPLETED));
        // The task stays stored after the error, with a done and b still IDLE, and the second
        // start resumes from this record.
        UploadTaskParams stored = dbTask("t2");
        assertEquals(Status.COMPLETED_ITEM, stored.updateFiles.get(0).uploadStatus);
        assertEquals(Status.IDLE, stored.updateFiles.get(1).uploadStatus);

        // resume: the file now there, the same task started again
        Files.write(b.toPath(), new byte[]{1, 2, 3});
        // Cleared so that await(1) sees only the second run's broadcasts instead of returning the
        // earlier ERROR again.
        received.clear();
        // The same service instance gets a new intent for the same task id, with start id 2.
        service.withIntent(start("t2", a, b)).startCommand(0, 2);
        BroadcastData done = await(1);
        assertEquals(Status.COMPLETED, get(done, "status"));
        // Across both runs: one token for a in the first run and one for b in the second; a third
        // would mean a had been uploaded again.
        assertEquals(2, tokens.get()); // a once, b once
        Map<String, String> results = get(done, "fileResults");
        // a's result is the one saved in the first run, not the result of a new upload.
        assertEquals(stored.updateFiles.get(0).uploadResult, results.get(a.getPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, server.uploaded(new JSONObject(results.get(b.getPath())).getString("key")));
        service.destroy();
    }

    /**
     * Adds one UploadFileInfo per file in argument order, all tied to taskId, so index 0 in the
     * stored record is the first file passed.
     */
    private Intent start(String taskId, File... files) {
        UploadTaskParams params = new UploadTaskParams();
        params.uploadTaskInfo = new UploadTaskInfo(taskId, "upload " + taskId, null);
        params.updateFiles = new ArrayList<>();
        for (File f : files) params.updateFiles.add(new UploadFileInfo(taskId, f.getPath(), "upload"));
        // as the system hands it to the service: through a parcel
        return roundTrip(new Intent("uchat-upload").setClass(app, UpLoadService.class)
                .putExtra("taskParameters", params), Intent.CREATOR);
    }

    /** Idles the main looper (the SDK's callbacks and the broadcasts run there) until a final broadcast. */
    private BroadcastData await(int finals) throws Exception {
        // Gives up after 60 seconds of wall time. Each pass idles the looper and then sleeps 20 ms
        // so the background uploads can move on.
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<BroadcastData> last = new ArrayList<>();
            for (BroadcastData d : received) {
                Status s = get(d, "status");
                if (s == Status.COMPLETED || s == Status.ERROR || s == Status.CANCELLED) last.add(d);
            }
            // finals selects the n-th final broadcast; both tests pass 1.
            if (last.size() >= finals) return last.get(finals - 1);
            Thread.sleep(20);
        }
        throw new AssertionError("no final broadcast: " + received);
    }

    private List<Status> statuses() throws Exception {
        List<Status> list = new ArrayList<>();
        for (BroadcastData d : received) list.add(get(d, "status"));
        return list;
    }

    /**
     * Returns null once the task has been removed, which the first test checks after completion.
     */
    private UploadTaskParams dbTask(String taskId) throws Exception {
        // Room refuses the main thread
        return (UploadTaskParams) offMain(() -> UploadDatabase.getInstance(app).uploadDao().queryTask(taskId));
    }

    private static Object offMain(Callable<Object> c) {
        try {
            // Each call creates its own single-thread executor and blocks until the callable
            // returns; any exception comes back wrapped in a RuntimeException.
            return Executors.newSingleThreadExecutor().submit(c).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // The bytes depend on both index and file name, so different files hold different content,
        // and one misplaced byte fails assertArrayEquals.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31 + name.hashCode());
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    private static <T extends android.os.Parcelable> T roundTrip(T value, android.os.Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        // The parcel must be rewound to 0 after writing, or createFromParcel would start reading
        // past the written data.
        p.setDataPosition(0);
        T copy = creator.createFromParcel(p);
        p.recycle();
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Object o, String field) throws Exception {
        // BroadcastData offers no getters; its receivers read the fields it carries
        Field f = o.getClass().getDeclaredField(field);
        // getDeclaredField finds only fields declared on the object's own class; a wrong name
        // throws NoSuchFieldException.
        f.setAccessible(true);
        return (T) f.get(o);
    }
}
