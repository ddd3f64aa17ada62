/*
 * Holds string values in an LruCache that evicts the least recently used entries.
 */
package com.peldevia.common.cache;

import android.support.v4.util.LruCache;

public final class MemoryCache implements CacheStore {
  private LruCache<String, String> cache;

  public MemoryCache() {
    // LruCache's default sizeOf counts each entry as 1, so this is a limit of 4194304 entries.
    int maxMemory = 4 * 1024 * 1024;
    cache = new LruCache<>(maxMemory);
  }
}
