/*
 * Stores events in an "event" table in statistics.db inside the given directory. The table is
 * created in onCreate, and the first getWritableDatabase call checks again whether it exists.
 * getWritableDatabase and close share a synchronized open counter, so the connection closes only
 * when the last caller that opened it calls close.
 */
package com.peldevia.event;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.peldevia.common.util.Logger;

import java.io.File;

public final class EventDatabase extends DatabaseHelper {
  private static final String TABLE_NAME = "event";
  /**
   * The names follow the same order as the columns in the CREATE TABLE statement.
   */
  public static final String[] COLUMNS = new String[] {
      "_id",
      "eventType",
      "accountId",
      "subAccountId",
      "startTime",
      "duration",
      "eventId",
      "label",
      "stackTrace"
  };

  /**
   * Counts getWritableDatabase calls that have not yet been closed. For example, two opens
   * followed by two closes go 1, 2, 1, 0, and only the second close reaches super.close().
   */
  private int openCount = 0;

  /**
   * Becomes true after one successful lookup in sqlite_master, after which getWritableDatabase no
   * longer queries for the table.
   */
  private boolean tableChecked = false;

  private String directory;

  public EventDatabase(String dir) {
    this.directory = dir;
  }

  @Override public final File getDatabasePath() {
    return new File(directory, "statistics.db");
  }

  @Override public final void onCreate(SQLiteDatabase db) {
    try {
      // A SQLException here is caught, and its stack trace is printed only when Logger is enabled.
      db.execSQL("CREATE TABLE  event (_id INTEGER PRIMARY KEY autoincrement, eventType INTEGER, accountId LONG, subAccountId LONG, startTime LONG, duration INTEGER, eventId TEXT, label TEXT, stackTrace TEXT)");
    } catch (SQLException e) {
      if (Logger.isEnabled()) e.printStackTrace();
    }
  }

  @Override public final synchronized SQLiteDatabase getWritableDatabase() {
    // The count goes up before the open is attempted, so a caller must call close even if the
    // database comes back null.
    openCount++;
    SQLiteDatabase db = super.getWritableDatabase();
    // A null database is only logged, and the method continues.
    if (db == null) {
      Logger.debug("statistics:get database null");
    }
    if (tableChecked) return db;
    // This lookup goes through getReadableDatabase, and any failure in it counts as the table
    // being missing.
    tableChecked = tableExists(TABLE_NAME);
    if (!tableChecked) {
      db.execSQL("CREATE TABLE  event (_id INTEGER PRIMARY KEY autoincrement, eventType INTEGER, accountId LONG, subAccountId LONG, startTime LONG, duration INTEGER, eventId TEXT, label TEXT, stackTrace TEXT)");
    }
    return db;
  }

  /**
   * The count is clamped at zero, so extra close() calls leave it at zero. Synchronized with
   * getWritableDatabase, so no other thread opens the connection between the count and the close.
   */
  @Override public final synchronized void close() {
    openCount--;
    if (openCount < 0) openCount = 0;
    if (openCount != 0) return;
    super.close();
  }

  /**
   * Counts the sqlite_master rows of type 'table' whose name matches the trimmed name, and returns
   * true only if the count is above 0. Any exception is printed and gives false, and the finally
   * block always closes the cursor.
   */
  private boolean tableExists(String name) {
    Cursor cursor = null;
    try {
      cursor = getReadableDatabase().rawQuery(
          "select count(*) as c from sqlite_master where type ='table' and name =?",
          new String[] {name.trim()});
      if (cursor.moveToNext()) {
        int count = cursor.getInt(0);
        if (count > 0) {
          return true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) cursor.close();
    }
    return false;
  }
}
