/*
 * open creates the folder if it is missing and reads the version string stored in a marker file.
 * On any mismatch, including a missing marker, open deletes every entry in the folder and writes
 * the new version. Instances come only from open.
 */
package com.peldevia.common.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A cache folder on disk tied to an app version: opening it with another version than the one it
 * was written with empties it first.
 */
public final class FileCache {

  private static final String VERSION_FILE = "cache.version";

  private final File directory;

  private FileCache(File directory) {
    this.directory = directory;
  }

  public static FileCache open(File directory, int appVersion) throws IOException {
    if (!directory.isDirectory() && !directory.mkdirs()) {
      throw new IOException("cannot create cache directory " + directory);
    }
    File versionFile = new File(directory, VERSION_FILE);
    String version = String.valueOf(appVersion);
    // Example: stored "11" with appVersion 12 clears the folder. A missing marker reads as null
    // and also never equals the version.
    if (!version.equals(readText(versionFile))) {
      File[] files = directory.listFiles();
      if (files != null) {
        for (File file : files) {
          // The marker file is among the entries deleted and is rewritten below.
          com.peldevia.common.util.FileCleaner.delete(file);
        }
      }
      // The marker is written only after clearing. If clearing is cut short, the next open still
      // finds no match and clears again.
      FileOutputStream out = new FileOutputStream(versionFile);
      try {
        out.write(version.getBytes("UTF-8"));
      } finally {
        out.close();
      }
    }
    return new FileCache(directory);
  }

  private static String readText(File file) throws IOException {
    if (!file.isFile()) {
      return null;
    }
    FileInputStream in = new FileInputStream(file);
    try {
      // The buffer is sized from the current file length. The loop stops early at end of stream,
      // and only the bytes actually read are decoded.
      byte[] bytes = new byte[(int) file.length()];
      int read = 0;
      while (read < bytes.length) {
        int n = in.read(bytes, read, bytes.length - read);
        if (n < 0) break;
        read += n;
      }
      return new String(bytes, 0, read, "UTF-8");
    } finally {
      in.close();
    }
  }
}
