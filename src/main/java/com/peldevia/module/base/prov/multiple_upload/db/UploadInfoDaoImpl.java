/*
 * Implements the upload DAO by hand over a Room database: it inserts file and task rows, updates
 * one file's status and result, deletes a task or its files, and loads one task together with its
 * files. Every operation runs between beginTransaction and endTransaction, so an exception before
 * setTransactionSuccessful rolls it back. Shared statements are acquired per call and released in
 * finally, so they go back to their pool even on failure. queryTask reads the task row and
 * registers an empty file list under its taskId; attachFiles then fills that list from
 * UploadFileInfo within the same transaction.
 */
package com.peldevia.module.base.prov.multiple_upload.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import com.peldevia.module.base.prov.multiple_upload.upload.BroadcastData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class UploadInfoDaoImpl implements UploadDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter fileInsertionAdapter;
    private final EntityInsertionAdapter taskInsertionAdapter;
    private final SharedSQLiteStatement updateResultStatement;
    private final SharedSQLiteStatement deleteTaskStatement;
    private final SharedSQLiteStatement deleteFilesStatement;

    public UploadInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.fileInsertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                UploadFileInfo value = (UploadFileInfo) o;
                // An id of 0 is bound as it is; the nullif in the query turns it into NULL.
                statement.bindLong(1, value.id);
                if (value.taskId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.taskId);
                }
                if (value.fileId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.fileId);
                }
                if (value.path == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.path);
                }
                if (value.action == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.action);
                }
                // The status is stored as its ordinal, so it must be non-null here, unlike the
                // Parcel path, which accepts null.
                statement.bindLong(6, value.uploadStatus.ordinal());
                if (value.uploadResult == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.uploadResult);
                }
            }

            @Override
            public final String createQuery() {
                // nullif(?, 0) stores NULL when id is 0, which lets the database choose the id if
                // `id` is an integer primary key. OR ABORT makes a conflicting row throw, and
                // insertFiles then rolls back the whole list.
                return "INSERT OR ABORT INTO `UploadFileInfo`(`id`,`taskId`,`fileId`,`path`,`aciton`,`uploadStatus`,`uploadResult`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        this.taskInsertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                UploadTaskInfo value = (UploadTaskInfo) o;
                if (value.taskId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.taskId);
                }

                if (value.taskName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.taskName);
                }

                // The optional pendingParams is flattened into two columns: name goes to `urlId`
                // and value to `pendingParamsJson`, and queryTask rebuilds it from the same two
                // columns.
                UploadParam pendingParams = value.pendingParams;

                if (pendingParams != null) {

                    if (pendingParams.name == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, pendingParams.name);
                    }

                    if (pendingParams.value == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, pendingParams.value);
                    }
                } else {
                    // A missing pendingParams leaves both columns NULL, which queryTask reads back
                    // as a null pendingParams.
                    statement.bindNull(3);
                    statement.bindNull(4);
                }
            }

            @Override
            public final String createQuery() {
                return "INSERT OR ABORT INTO `UploadTaskInfo`(`taskId`,`taskName`,`urlId`,`pendingParamsJson`) VALUES (?,?,?,?)";
            }
        };
        this.updateResultStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // updateFile binds the placeholders as result, status, taskId, path; since SQL `=
                // NULL` never matches, a null taskId or path updates no row.
                return "update UploadFileInfo set uploadResult = ?, uploadStatus = ? where taskId =? and path = ?";
            }
        };
        this.deleteTaskStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Removes only the task row; its file rows need a separate deleteTaskFiles call.
                return "delete from uploadtaskinfo where  taskId = ?";
            }
        };
        this.deleteFilesStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "delete from UploadFileInfo where  taskId = ?";
            }
        };
    }

    @Override
    public final void insertFiles(List<UploadFileInfo> value) {
        // All files go in one transaction, so a failure on any row leaves none of the list
        // inserted.
        this.database.beginTransaction();
        try {
            this.fileInsertionAdapter.insert(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insertTask(UploadTaskInfo value) {
        this.database.beginTransaction();
        try {
            this.taskInsertionAdapter.insert(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void updateFile(String taskId, String path, int uploadStatus, String uploadResult) {
        // The statement is acquired before the transaction and released in finally after the
        // transaction ends, so the pooled statement is always returned.
        SupportSQLiteStatement statement = this.updateResultStatement.acquire();
        this.database.beginTransaction();
        try {
            if (uploadResult == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, uploadResult);
            }
            // uploadStatus is stored as given. It is expected to be a valid Status ordinal, because
            // attachFiles indexes Status.values() with it.
            statement.bindLong(2, uploadStatus);
            if (taskId == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, taskId);
            }
            if (path == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, path);
            }
            // Matching zero rows is not an error, and the affected count is discarded.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateResultStatement.release(statement);
        }
    }

    @Override
    public final void deleteTaskFiles(String taskId) {
        // Same bind, execute and release pattern as updateFile; a null taskId deletes nothing.
        SupportSQLiteStatement statement = this.deleteFilesStatement.acquire();
        this.database.beginTransaction();
        try {
            if (taskId == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, taskId);
            }
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteFilesStatement.release(statement);
        }
    }

    @Override
    public final void deleteTask(String taskId) {
        // Mirrors deleteTaskFiles but on the task table, leaving any file rows in place.
        SupportSQLiteStatement statement = this.deleteTaskStatement.acquire();
        this.database.beginTransaction();
        try {
            if (taskId == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, taskId);
            }
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteTaskStatement.release(statement);
        }
    }

    @Override
    public final UploadTaskParams queryTask(String taskId) {
        // The pooled query takes one argument and is released in the inner finally, after the
        // cursor closes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from UploadTaskInfo where taskId = ?", 1);
        // A null taskId binds NULL, which `taskId = ?` never matches, so the method then returns
        // null.
        if (taskId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, taskId);
        }
        // The task row and its file rows are read in one transaction, so both come from the same
        // database state.
        this.database.beginTransaction();
        try {
            Cursor cursor = this.database.query(query);
            try {
                UploadTaskParams uploadTaskParams;
                // Maps taskId to the list that attachFiles fills. The list placed here is the same
                // object given to uploadTaskParams.updateFiles, so filling it populates the
                // result.
                ArrayMap arrayMap = new ArrayMap();
                int taskIdIndex = cursor.getColumnIndexOrThrow("taskId");
                int taskNameIndex = cursor.getColumnIndexOrThrow("taskName");
                int urlIdIndex = cursor.getColumnIndexOrThrow("urlId");
                int pendingParamsJsonIndex = cursor.getColumnIndexOrThrow("pendingParamsJson");
                // Only the first matching row is read; any later rows with the same taskId are
                // ignored.
                if (cursor.moveToFirst()) {
                    UploadTaskInfo uploadTaskInfo;
                    // A row whose four columns are all NULL yields a null uploadTaskInfo but still
                    // a non-null UploadTaskParams.
                    if (cursor.isNull(taskIdIndex) && cursor.isNull(taskNameIndex) && cursor.isNull(urlIdIndex) && cursor.isNull(pendingParamsJsonIndex)) {
                        uploadTaskInfo = null;
                    } else {
                        String tmpTaskId = cursor.getString(taskIdIndex);
                        UploadParam uploadParam;
                        String tmpTaskName = cursor.getString(taskNameIndex);
                        // pendingParams is null only when both of its columns are NULL; if just
                        // one is set, UploadParam receives the other as null.
                        if (cursor.isNull(urlIdIndex) && cursor.isNull(pendingParamsJsonIndex)) {
                            uploadParam = null;
                        } else {
                            String tmpUrlId = cursor.getString(urlIdIndex);
                            String tmpPendingParamsJson = cursor.getString(pendingParamsJsonIndex);
                            uploadParam = new UploadParam(tmpUrlId, tmpPendingParamsJson);
                        }
                        uploadTaskInfo = new UploadTaskInfo(tmpTaskId, tmpTaskName, uploadParam);
                    }
                    uploadTaskParams = new UploadTaskParams();
                    // With a NULL taskId no key is added, so updateFiles stays null instead of
                    // becoming an empty list.
                    if (!cursor.isNull(taskIdIndex)) {
                        String tmpKey = cursor.getString(taskIdIndex);
                        ArrayList arrayList = (ArrayList) arrayMap.get(tmpKey);
                        if (arrayList == null) {
                            arrayList = new ArrayList();
                            arrayMap.put(tmpKey, arrayList);
                        }
                        uploadTaskParams.updateFiles = arrayList;
                    }
                    uploadTaskParams.uploadTaskInfo = uploadTaskInfo;
                } else {
                    // With no row the method returns null, and attachFiles below sees an empty map
                    // and returns at once.
                    uploadTaskParams = null;
                }
                // queryTask registers at most one key, so this runs a single IN query with one
                // placeholder and fills the list shared with updateFiles.
                attachFiles(arrayMap);
                this.database.setTransactionSuccessful();
                return uploadTaskParams;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Loads the UploadFileInfo rows whose taskId is a key of map and appends each one to that
     * key's list; lists whose key has no rows stay empty. A map of more than 999 keys is cut into
     * chunks of 999, each handled by a recursive call, and this call queries the remainder. For
     * example, 2500 keys give two recursive calls of 999 and a final query of 502 here, while 1998
     * keys give two calls and an early return.
     */
    private void attachFiles(ArrayMap<String, ArrayList<UploadFileInfo>> map) {
        Set<String> keySet;
        while (true) {
            keySet = map.keySet();
            if (keySet.isEmpty()) {
                return;
            }
            if (map.size() > 999) {
                // Split into chunks of at most 999 task ids per query
                ArrayMap arrayMap = new ArrayMap(999);
                int size = map.size();
                int chunkCount = 0;
                int index = 0;
                while (index < size) {
                    arrayMap.put(map.keyAt(index), (ArrayList) map.valueAt(index));
                    index++;
                    chunkCount++;
                    if (chunkCount == 999) {
                        attachFiles(arrayMap);
                        chunkCount = 0;
                        arrayMap = new ArrayMap(999);
                    }
                }
                // A chunk count of zero means the last chunk was full and has already been
                // queried, so nothing is left for this call.
                if (chunkCount <= 0) {
                    return;
                }
                // The leftover chunk of 1 to 998 keys replaces map, and the next pass breaks
                // because its size is no longer above 999.
                map = arrayMap;
            } else {
                break;
            }
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `id`,`taskId`,`fileId`,`path`,`aciton`,`uploadStatus`,`uploadResult` FROM `UploadFileInfo` WHERE `taskId` IN (");
        // keySet belongs to the current map, so its size matches both the placeholder count and
        // the bind loop below.
        int keyCount = keySet.size();
        StringUtil.appendPlaceholders(builder, keyCount);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), keyCount + 0);
        int argIndex = 1;
        // Keys are bound in the set's iteration order, one per placeholder, starting at 1.
        for (String key : keySet) {
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }

        Cursor cursor = this.database.query(query);
        try {
            int keyIndex = cursor.getColumnIndex("taskId");
            // Without a taskId column no row can be matched to a list, so every list stays empty.
            if (keyIndex == -1) {
                return;
            }
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int taskIdIndex = cursor.getColumnIndexOrThrow("taskId");
            int fileIdIndex = cursor.getColumnIndexOrThrow("fileId");
            int pathIndex = cursor.getColumnIndexOrThrow("path");
            int actionIndex = cursor.getColumnIndexOrThrow("aciton");
            int uploadStatusIndex = cursor.getColumnIndexOrThrow("uploadStatus");
            int uploadResultIndex = cursor.getColumnIndexOrThrow("uploadResult");
            while (cursor.moveToNext()) {
                if (!cursor.isNull(keyIndex)) {
                    // Rows whose taskId is not a key of this chunk are skipped.
                    ArrayList<UploadFileInfo> arrayList = map.get(cursor.getString(keyIndex));
                    if (arrayList != null) {
                        String tmpTaskId = cursor.getString(taskIdIndex);
                        String tmpPath = cursor.getString(pathIndex);
                        String tmpAction = cursor.getString(actionIndex);
                        UploadFileInfo uploadFileInfo = new UploadFileInfo(tmpTaskId, tmpPath, tmpAction);
                        uploadFileInfo.id = cursor.getInt(idIndex);
                        uploadFileInfo.fileId = cursor.getString(fileIdIndex);
                        uploadFileInfo.uploadStatus = BroadcastData.Status.values()[cursor.getInt(uploadStatusIndex)];
                        uploadFileInfo.uploadResult = cursor.getString(uploadResultIndex);
                        arrayList.add(uploadFileInfo);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }
}
