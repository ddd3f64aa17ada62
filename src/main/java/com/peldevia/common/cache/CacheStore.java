/*
 * An interface with no members that DiskCache and MemoryCache implement, so CacheManager can hold
 * either one as a CacheStore.
 */
package com.peldevia.common.cache;

public interface CacheStore {
}
