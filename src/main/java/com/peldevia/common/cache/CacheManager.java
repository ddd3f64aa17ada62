/*
 * Owns one memory cache and one disk cache, both created in the private constructor, and an
 * optional Gson set from outside. Through the holder idiom, the single instance is built the first
 * time getInstance is called, and JVM class initialization makes that creation thread-safe.
 */
package com.peldevia.common.cache;

public final class CacheManager {
  private CacheStore memoryCache;
  private CacheStore diskCache;
  private com.google.gson.Gson gson;

  private static final class SingletonHolder {
    private static final CacheManager instance = new CacheManager();
  }

  public static CacheManager getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Each call replaces the Gson set by any earlier call.
   */
  public final void setGson(com.google.gson.Gson gson) {
    this.gson = gson;
  }

  private CacheManager() {
    diskCache = new DiskCache();
    memoryCache = new MemoryCache();
  }
}
