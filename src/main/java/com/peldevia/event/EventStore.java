/*
 * Static access to the event table. initialize creates the single database helper. insertEvent,
 * queryEvents and deleteEvents each open the database, run one statement and close it again.
 * Before initialize every call is a no-op, returning -1, an empty list or nothing. Caught failures
 * are printed only when Logger is enabled.
 */
package com.peldevia.event;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.peldevia.common.util.Logger;
import com.peldevia.event.upload.TextPair;

import java.util.ArrayList;
import java.util.List;

public final class EventStore {

    private static EventDatabase helper;

    public static void initialize(String filePath) {
        // Only the first call takes effect; a later path is ignored.
        if (helper == null) {
            helper = new EventDatabase(filePath);
        }
    }

    /**
     * 保存事件到数据库
     */
    static long insertEvent(int eventType, long startTime, long duration, String eventId, String label, String stackTrace, TextPair info) {
        String account = null;
        String subAccount = null;
        // With no info, both account columns are stored as null.
        if (info != null) {
            account = info.getFirst();
            subAccount = info.getSecond();
        }

        if (helper == null) {
            return -1L;
        }
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // Only the table name is formatted into the text; all values are bound as arguments.
            String sql = String.format("insert into %s(eventType, accountId, subAccountId, startTime, duration, eventId, label, stackTrace) " +
                    "values(?,?,?,?,?,?,?,?)", "event");
            db.execSQL(sql, new Object[] { eventType, account, subAccount, startTime, duration, eventId, label, stackTrace });
        } catch (Exception e) {
            if (Logger.isEnabled()) {
                e.printStackTrace();
            }
        } finally {
            // Pairs the open above, as query and delete do, so the reference count can reach 0.
            if (db != null) {
                helper.close();
            }
        }
        return -1L;
    }

    /**
     * 查询指定eventType的事件
     */
    public static List<EventRow> queryEvents(int eventType) {
        List<EventRow> events = new ArrayList<>();
        if (helper == null) {
            return events;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            // Filters by type, orders by _ID ascending and limits to 50, so callers get the 50
            // lowest ids at most.
            cursor = db.query("event", EventDatabase.COLUMNS, "eventType=?",
                    new String[]{String.valueOf(eventType)}, null, null, BaseColumns._ID, String.valueOf(50));
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    events.add(new EventRow(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable e) {
            // Rows read before a failure are still returned.
            if (Logger.isEnabled()) {
                e.printStackTrace();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                helper.close();
            }
        }
        return events;
    }

    /**
     * 删除指定区间的事件
     */
    static synchronized void deleteEvents(int eventType, int beginId, int endId) {
        // Deletes the events of eventType in the inclusive _id range [beginId, endId], so rows of
        // the other type in that range stay. Example: 3 and 7 remove ids 3, 4, 5, 6 and 7 of that
        // type. A negative beginId deletes nothing.
        if (helper == null) {
            return;
        }
        if (beginId < 0) {
            return;
        }

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.delete("event", "eventType=? and " + BaseColumns._ID + ">=? and " + BaseColumns._ID + "<=?"
                    , new String[]{String.valueOf(eventType), String.valueOf(beginId), String.valueOf(endId)});
        } catch (Throwable e) {
            if (Logger.isEnabled()) {
                e.printStackTrace();
            }
        } finally {
            if (db != null) {
                helper.close();
            }
        }
    }

    /**
     * 查询结果的封装
     */
    public final static class EventRow {
        public int id;
        public int eventType;
        public long accountId;
        public long subAccountId;
        public long startTime;
        public Long duration;
        public String eventName;
        public String label;
        public String stackTrace;

        /**
         * Reads columns by position, so EventDatabase.COLUMNS must list them in this order.
         */
        public EventRow(Cursor cursor) {
            id = cursor.getInt(0);
            eventType = cursor.getInt(1);
            accountId = cursor.getLong(2);
            subAccountId = cursor.getLong(3);
            startTime = cursor.getLong(4);
            duration = cursor.getLong(5);
            eventName = cursor.getString(6);
            label = cursor.getString(7);
            stackTrace = cursor.getString(8);
        }
    }
}
