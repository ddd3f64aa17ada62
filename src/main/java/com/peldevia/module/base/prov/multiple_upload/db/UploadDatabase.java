/*
 * Room database for upload tasks, kept as a process-wide singleton named upload_database. It is
 * built lazily and hands out the UploadDao.
 */
package com.peldevia.module.base.prov.multiple_upload.db;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

public abstract class UploadDatabase extends RoomDatabase {
    private static volatile UploadDatabase instance;

    /**
     * 单例，数据库实例
     */
    public static UploadDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadDatabase.class) {
                if (instance == null) {
                    // Uses the application context so the singleton does not keep the caller
                    // alive; the volatile field and second null check let only one thread build
                    // it.
                    instance = Room.databaseBuilder(context.getApplicationContext(), UploadDatabase.class
                            , "upload_database").build();
                }
            }
        }
        return instance;
    }

    public abstract UploadDao uploadDao();

}
