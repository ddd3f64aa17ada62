/*
 * Queues tracking events on a dedicated HandlerThread, stores them through EventStore and uploads
 * them in batches through the ResultCallback set with setUploader. recordEvent and
 * recordTimedEvent post message 0, which the handler thread writes as a type 1 row and may follow
 * with an upload. start posts message 2 once, uploading type 1 and then type 2 rows left from
 * before. recordCrash writes a type 2 row directly on the calling thread. While a batch awaits its
 * listener, the uploading flag makes the handler wait on lock for up to 10 seconds per message.
 * start must run before recording, since handler is created there.
 */
package com.peldevia.event;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.peldevia.common.util.CollectionUtils;
import com.peldevia.event.upload.ResultCallback;
import com.peldevia.event.upload.TextPair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventEngine {

    private static final String logTag = "f";
    private static EventEngine instance;

    /**
     * Monitor for the uploading flag: the handler thread waits on it and the upload listener
     * notifies it.
     */
    private final Object lock = new Object();
    private boolean uploading;
    /**
     * Runs the row deletion after a successful upload, off the thread that called onSuccess.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private HandlerThread handlerThread = new HandlerThread("EventEngine");
    private Handler handler;
    /**
     * Events saved since the last batch hand-over; reset to 0 when a batch is given to the
     * uploader.
     */
    private int eventCount;
    /**
     * elapsedRealtime of the last saved event, used for the 10 second rule.
     */
    private long lastEventTime;
    private boolean debug = true;
    /**
     * Attached to every stored row as account ids; a null value gives null account columns.
     */
    private TextPair info;
    private ResultCallback uploader;

    private EventEngine() {
    }

    public static EventEngine getInstance() {
        if (instance == null) {
            instance = new EventEngine();
        }

        return instance;
    }

    /**
     * 初始化接口，由调用者调用
     */
    public final void start() {
        // A second call finds the thread alive and does nothing, so the handler and the startup
        // upload happen once.
        if (!handlerThread.isAlive()) {
            if (debug) {
                EventLog.log(logTag, "init mHandlerThread");
            }
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // 如果有上传未完成同步阻塞的,则先等上传完成再进行
                    synchronized (lock) {
                        if (uploading) {
                            try {
                                if (debug) {
                                    EventLog.log(logTag, "handleMessage() start wait");
                                }
                                // Waits once, for up to 10000 ms or until notified; after a
                                // timeout the message is handled even if the upload is still open.
                                lock.wait(10000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    switch (msg.what) {
                        case 0: {
                            EventRecord record = (EventRecord) msg.obj;

                            EventStore.insertEvent(1,
                                    record.getStartTime(), record.getDuration(), record.getEventName(), record.getLabel(), null, getInfo());

                            synchronized (lock) {
                                // eventCount > 2 uploads on the third saved event: counts 1 and 2
                                // do not, 3 does. Handing a batch over resets the count to 0.
                                eventCount++;
                                // 条数大于2,则进行上传
                                // 或者距上次记录时间超过10秒也进行上传
                                if (eventCount > 2 ||
                                        (SystemClock.elapsedRealtime() - lastEventTime) > 10000) {

                                    // Example for the time rule: a previous event at 5000 ms and
                                    // this one at 16000 ms give 11000 > 10000, so the batch goes
                                    // even with a count of 1. The first event after start compares
                                    // against 0 and usually uploads at once. With no uploader the
                                    // count is not reset, so each later event queries again.
                                    uploadEvents(1);
                                }
                                // Set after the upload call, so the 0 written by a hand-over is
                                // replaced with the current time.
                                lastEventTime = SystemClock.elapsedRealtime();
                            }

                            if (debug) {
                                EventLog.log(logTag, "save count event into db id|" + record.getEventName() +
                                        "|label|" + record.getLabel() +
                                        "|start_time|" + record.getStartTime());
                            }

                        }
                        break;

                        case 2:
                            // Normal rows go first, then crash rows; each call reads its own
                            // batch.
                            uploadEvents(1);
                            uploadEvents(2);

                            if (debug) {
                                EventLog.log(logTag, "init upload");
                            }
                            break;
                    }
                }
            };

            // 启动时上传之前保存的事件
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 上传指定类型的事件，1 为普通事件，2 为崩溃事件
     */
    private void uploadEvents(int eventType) {
        List<EventStore.EventRow> rows;
        List<EventRecord> records;

        if (eventType == 1) {
            // At most 50 rows, lowest ids first, as queryEvents limits and orders them.
            rows = EventStore.queryEvents(1);
            records = new ArrayList<>();
            for (EventStore.EventRow row : rows) {
                if (row.eventType == 1) {
                    records.add(new EventRecord(row.eventName, row.label, row.startTime, row.duration));
                }
            }
        } else {
            rows = EventStore.queryEvents(2);
            // Crash rows become CrashEvent objects passed through the same list type; both extend
            // BaseEvent.
            records = (List) toCrashEvents(rows);
        }

        if (CollectionUtils.isEmpty(records)) {
            // An empty batch leaves the count, the timer and the uploading flag untouched.
            return;
        }
        if (debug) {
            EventLog.log(logTag, "upload event size|" + String.valueOf(records.size()) + "|startId|");
        }

        if (uploader == null) {
            EventLog.log(logTag, "upload is null");
        } else {
            // The upload starts when the batch is handed over: the count starts afresh, and
            // until the listener answers, handleMessage waits before handling the next message.
            lastEventTime = 0L;
            eventCount = 0;
            synchronized (lock) {
                uploading = true;
            }
            if (debug) {
                EventLog.log(EventEngine.logTag, "upload start " + Thread.currentThread().getName());
            }
            // If the listener never answers, uploading stays true and each later message waits the
            // full 10 s before it is handled.
            uploader.deliverResult(records, new ResultCallback.ResultListener() {
                @Override
                public void onError() {
                    // The rows stay for the next upload; only the wait is released.
                    synchronized (lock) {
                        uploading = false;
                        lock.notifyAll();
                    }
                }

                @Override
                public void onSuccess() {
                    if (debug) {
                        EventLog.log(EventEngine.logTag, "upload success " + Thread.currentThread().getName());
                    }

                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!CollectionUtils.isEmpty(rows)) {
                                // Rows come sorted by id, so the first and last ids bound the
                                // batch; for ids 4 to 9 the delete covers 4 to 9 of this type.
                                EventStore.deleteEvents(eventType, rows.get(0).id, rows.get(rows.size() - 1).id);
                                if (debug) {
                                    EventLog.log(EventEngine.logTag, "delete event from db");
                                }

                                // Re-counts both row types only to log them; nothing depends on
                                // the result.
                                if (com.peldevia.common.util.Logger.isEnabled()) {
                                    List<EventStore.EventRow> eventRows1 = EventStore.queryEvents(1);
                                    List<EventStore.EventRow> eventRows2 = EventStore.queryEvents(2);
                                    if (debug) {
                                        EventLog.log(EventEngine.logTag, "debug checkout db size == " + eventRows1.size()
                                                + "|error size|" + eventRows2.size());
                                    }
                                }
                                synchronized (lock) {
                                    uploading = false;
                                    lock.notifyAll();
                                }
                            }

                        }
                    });
                }
            });
        }
    }

    /**
     * Keeps only the start time and stack trace of each row.
     */
    private static List<CrashEvent> toCrashEvents(List<EventStore.EventRow> rows) {
        List<CrashEvent> events = new ArrayList<>();
        for (EventStore.EventRow row : rows) {
            events.add(new CrashEvent(row.startTime, row.stackTrace));
        }
        return events;
    }

    final void recordEvent(String eventName, String label) {
        EventRecord event = new EventRecord(eventName, label);
        // Throws NullPointerException if start has not run, since handler is created there.
        handler.obtainMessage(0, event).sendToTarget();
    }

    /**
     * 对外提供直接记录指定时长事件的方法
     */
    final void recordTimedEvent(String eventName, String label, long startTime, long duration) {
        // startTime and duration are stored as given, with no unit conversion.
        EventRecord event = new EventRecord(eventName, label, startTime, duration);
        handler.obtainMessage(0, event).sendToTarget();
    }

    final void recordCrash(Throwable ex) {
        CrashEvent crashEvent = new CrashEvent(ex);

        if (debug) {
            EventLog.log(logTag, "before crash error : " + ex.getMessage());
        }

        // Written straight to the database rather than through the handler, so the row exists
        // before CrashHandler passes the exception on; crash rows carry duration 0 and no name or
        // label.
        EventStore.insertEvent(2, crashEvent.getStartTime(), 0L, null, null, crashEvent.getStackTrace(), info);
        if (debug) {
            EventLog.log(logTag, "save crash event into db");
        }
    }

    public final void setUploader(ResultCallback uploader) {
        this.uploader = uploader;
    }

    public final TextPair getInfo() {
        return info;
    }
}
