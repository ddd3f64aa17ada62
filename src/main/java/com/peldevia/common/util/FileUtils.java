package com.peldevia.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage scopes passed to getDirPath: 2 = external files dir, 3 = external cache dir, 4 =
 * internal files dir, 5 = internal cache dir (all app-private).
 */
public final class FileUtils {

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The path of the folder name under the scope's base directory, made when create is true.
     * Returns null when the base directory is not available (e.g. no external storage) or the
     * scope is unknown.
     */
    public static String getDirPath(int scope, String name, boolean create) {
        Context context = AppHolder.context;
        File base;
        switch (scope) {
            case 2:
                base = context.getExternalFilesDir(null);
                break;
            case 3:
                base = context.getExternalCacheDir();
                break;
            case 4:
                base = context.getFilesDir();
                break;
            case 5:
                base = context.getCacheDir();
                break;
            default:
                base = null;
                break;
        }
        if (base == null) {
            return null;
        }
        File dir = new File(base, name);
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getFilePath(String dir, String fileName) {
        return new File(dir, fileName).getAbsolutePath();
    }
}
