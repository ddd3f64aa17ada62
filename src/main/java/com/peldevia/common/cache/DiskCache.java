/*
 * Wraps a FileCache that is opened in the "network" directory from FileUtils and is keyed by the
 * app version.
 */
package com.peldevia.common.cache;

import com.peldevia.common.util.AppUtils;
import com.peldevia.common.util.FileUtils;

import java.io.File;
import java.io.IOException;

public final class DiskCache implements CacheStore {

  private FileCache store;

  public DiskCache() {
    try {
      // If opening throws IOException, the exception is dropped and store stays null.
      store = FileCache.open(new File(FileUtils.getDirPath(5, "network", false)),
          AppUtils.getAppVersion());
    } catch (IOException ignore) {
    }
  }
}
