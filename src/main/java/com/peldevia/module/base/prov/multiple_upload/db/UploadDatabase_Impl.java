/*
 * Concrete Room database for the UploadTaskInfo and UploadFileInfo tables. createOpenHelper wires
 * a RoomOpenHelper delegate that creates, drops and validates both schemas at version 1.
 * createInvalidationTracker watches both tables, and clearAllTables empties them in one
 * transaction. uploadDao lazily builds a single UploadInfoDaoImpl bound to this database.
 */
package com.peldevia.module.base.prov.multiple_upload.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class UploadDatabase_Impl extends UploadDatabase {

    /**
     * Cached DAO; volatile so the unlocked read in uploadDao sees a fully built instance.
     */
    private volatile UploadDao taskDao;

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) fixes the schema version at 1. The first hash string passed at the end
        // equals the value createAllTables stores in room_master_table, and RoomOpenHelper checks
        // the stored value when the database opens.
        final android.arch.persistence.room.RoomOpenHelper openHelper = new android.arch.persistence.room.RoomOpenHelper(configuration, new android.arch.persistence.room.RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Task rows are keyed by a non-null text taskId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UploadTaskInfo` (`taskId` TEXT NOT NULL, `taskName` TEXT, `urlId` TEXT, `pendingParamsJson` TEXT, PRIMARY KEY(`taskId`))");
                // File rows get an autoincrement id and refer to their task only by a nullable
                // taskId with no foreign key, so deleting a task leaves its files;
                // UploadDao.removeTaskAndFiles deletes both.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UploadFileInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT, `fileId` TEXT, `path` TEXT, `aciton` TEXT, `uploadStatus` INTEGER, `uploadResult` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The master table keeps a single row with id 42; INSERT OR REPLACE overwrites it
                // instead of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"152ab8d5886862e30217393dd3437690\")");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Only the two data tables are dropped; room_master_table stays.
                db.execSQL("DROP TABLE IF EXISTS `UploadTaskInfo`");
                db.execSQL("DROP TABLE IF EXISTS `UploadFileInfo`");
            }

            @Override
            protected final void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks holds the callbacks added on the builder and may be null when none
                // were added.
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker is initialised so the tracker
                // works against the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            protected final void validateMigration(SupportSQLiteDatabase db) {
                // Builds the expected UploadTaskInfo schema and compares it with the table as read
                // from disk. Each Column takes a type, a not-null flag and a primary key position,
                // where 0 means not part of the key. A mismatch throws IllegalStateException
                // showing the expected and found schemas.
                final HashMap<String, TableInfo.Column> _columnsUploadTaskInfo = new HashMap<String, TableInfo.Column>(4);
                _columnsUploadTaskInfo.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1));
                _columnsUploadTaskInfo.put("taskName", new TableInfo.Column("taskName", "TEXT", false, 0));
                _columnsUploadTaskInfo.put("urlId", new TableInfo.Column("urlId", "TEXT", false, 0));
                _columnsUploadTaskInfo.put("pendingParamsJson", new TableInfo.Column("pendingParamsJson", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUploadTaskInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUploadTaskInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUploadTaskInfo = new TableInfo("UploadTaskInfo", _columnsUploadTaskInfo, _foreignKeysUploadTaskInfo, _indicesUploadTaskInfo);
                final TableInfo _existingUploadTaskInfo = TableInfo.read(db, "UploadTaskInfo");
                if (!_infoUploadTaskInfo.equals(_existingUploadTaskInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle UploadTaskInfo(com.peldevia.module.base.prov.multiple_upload.db.UploadTaskInfo).\n"
                            + " Expected:\n" + _infoUploadTaskInfo + "\n"
                            + " Found:\n" + _existingUploadTaskInfo);
                }
                final HashMap<String, TableInfo.Column> _columnsUploadFileInfo = new HashMap<String, TableInfo.Column>(7);
                // id is marked not null with primary key position 1, matching INTEGER PRIMARY KEY
                // AUTOINCREMENT NOT NULL in createAllTables.
                _columnsUploadFileInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsUploadFileInfo.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0));
                _columnsUploadFileInfo.put("fileId", new TableInfo.Column("fileId", "TEXT", false, 0));
                _columnsUploadFileInfo.put("path", new TableInfo.Column("path", "TEXT", false, 0));
                _columnsUploadFileInfo.put("aciton", new TableInfo.Column("aciton", "TEXT", false, 0));
                _columnsUploadFileInfo.put("uploadStatus", new TableInfo.Column("uploadStatus", "INTEGER", false, 0));
                _columnsUploadFileInfo.put("uploadResult", new TableInfo.Column("uploadResult", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUploadFileInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUploadFileInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUploadFileInfo = new TableInfo("UploadFileInfo", _columnsUploadFileInfo, _foreignKeysUploadFileInfo, _indicesUploadFileInfo);
                final TableInfo _existingUploadFileInfo = TableInfo.read(db, "UploadFileInfo");
                if (!_infoUploadFileInfo.equals(_existingUploadFileInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle UploadFileInfo(com.peldevia.module.base.prov.multiple_upload.db.UploadFileInfo).\n"
                            + " Expected:\n" + _infoUploadFileInfo + "\n"
                            + " Found:\n" + _existingUploadFileInfo);
                }
            }
        }, "152ab8d5886862e30217393dd3437690", "318c9d016a9c9a1abdaf0ddb1e54a034");
        // The SQLite helper takes its file name and callback from the Room configuration, so the
        // RoomOpenHelper above receives every create, open and upgrade event.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Any write to these two tables notifies observers registered with the tracker.
        return new InvalidationTracker(this, "UploadTaskInfo", "UploadFileInfo");
    }

    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread, because it writes to disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit together; if either throws, endTransaction in finally runs
            // without setTransactionSuccessful and rolls both back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `UploadTaskInfo`");
            db.execSQL("DELETE FROM `UploadFileInfo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final UploadDao uploadDao() {
        // Fast path without locking once the DAO exists.
        if (taskDao != null) {
            return taskDao;
        } else {
            synchronized (this) {
                if (taskDao == null) {
                    taskDao = new UploadInfoDaoImpl(this);
                }
                return taskDao;
            }
        }
    }
}
