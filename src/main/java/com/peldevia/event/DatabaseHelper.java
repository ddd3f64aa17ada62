/*
 * Opens and caches one SQLite database at the subclass's path, running onCreate only on a fresh
 * file and stamping schema version 1. Every public method is synchronized on the helper, and the
 * opening flag rejects re-entry while a database is being opened, for instance from onCreate.
 * getReadableDatabase prefers the writable path and falls back to opening an existing file. close
 * drops the cached handle, so the next call reopens the database.
 */
package com.peldevia.event;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

/**
 * 数据库帮助类
 */
public abstract class DatabaseHelper {

    private SQLiteDatabase database = null;
    private boolean opening = false;
    private final SQLiteDatabase.CursorFactory cursorFactory = null;
    private final int version = 1;

    public abstract File getDatabasePath();

    public abstract void onCreate(SQLiteDatabase db);

    public DatabaseHelper() {
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (database != null && database.isOpen() && !database.isReadOnly()) {
            return database;
        }

        // Set only during an open, so reaching here means a call from inside onCreate or the open
        // itself.
        if (opening) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }

        boolean success = false;
        SQLiteDatabase db = null;
        try {
            opening = true;
            String operationPath = getDatabasePath().getPath();
            db = SQLiteDatabase.openOrCreateDatabase(operationPath, this.cursorFactory);

            int oldVersion = db.getVersion();
            // Version 0 means a new file and gets onCreate; any other mismatch, such as 2, is only
            // restamped to 1 inside the same transaction.
            if (oldVersion != version) {
                db.beginTransaction();
                try {
                    if (oldVersion == 0) {
                        onCreate(db);
                    }
                    db.setVersion(version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            success = true;
            return db;
        } finally {
            opening = false;
            // On success the new handle replaces the cached one and the old one is closed with
            // errors ignored; on failure only the new handle is closed, so the cache is never left
            // pointing at it.
            if (success) {
                if (database != null) {
                    try {
                        database.close();
                    } catch (Exception e) {
                    }
                }

                database = db;
            } else {
                if (db != null) {
                    db.close();
                }
            }

        }
    }

    public final synchronized SQLiteDatabase getReadableDatabase() {
        if (database != null && database.isOpen()) {
            return database;
        }

        if (opening) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }

        SQLiteDatabase db = null;
        try {
            // Only SQLiteException falls through to the read-write open below; other exceptions
            // propagate.
            return getWritableDatabase();
        } catch (SQLiteException ex) {
            // 获取可写数据库失败时，直接打开数据库文件
        }

        boolean success = false;
        try {
            opening = true;
            String operationPath = getDatabasePath().getPath();
            db = SQLiteDatabase.openDatabase(operationPath, this.cursorFactory, SQLiteDatabase.OPEN_READWRITE);
            // A version other than 1 is refused here, and the finally block closes the handle so
            // nothing is cached.
            if (db.getVersion() != this.version) {
                throw new SQLiteException("Can't upgrade read-only database from version " +
                        db.getVersion() + " to " + this.version + ": " + operationPath);
            }
            database = db;
            success = true;
        } finally {
            opening = false;
            if (!success) {
                if (db != null) {
                    db.close();
                }
            }
        }

        return database;
    }

    public synchronized void close() {
        if (opening) {
            throw new IllegalStateException("Closed during initialization");
        }

        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }
}
