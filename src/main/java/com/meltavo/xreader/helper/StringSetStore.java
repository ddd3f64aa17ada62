/*
 * Keeps a process-wide, in-memory set of strings behind one instance created on demand. Nothing is
 * saved, so the contents are lost when the process ends.
 */
package com.meltavo.xreader.helper;

import java.util.HashSet;
import java.util.Set;

/**
 * 字符串集合 存储
 */
public final class StringSetStore {

    private static StringSetStore instance = null;
    private Set<String> items;
    private StringSetStore(){
        items = new HashSet<String>();
    }

    /**
     * 获取当前的唯一实例
     */
    public final static StringSetStore getInstance(){
        // Created on the first call. Later calls return the same object.
        if(instance == null){
            instance = new StringSetStore();
        }
        return instance;
    }

    /**
     * 是否包含
     */
    public final boolean contains(final String s){
        return items.contains(s);
    }

    /**
     * 移除指定字符串
     */
    public final void remove(final String s){
        items.remove(s);
    }

    /**
     * 增加
     */
    public final void add(final String s){
        // HashSet ignores duplicates, so adding a string already present changes nothing. One
        // remove then clears it completely.
        items.add(s);
    }

}
