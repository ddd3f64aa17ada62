package com.peldevia.common.util;

import java.util.Collection;

public final class CollectionUtils {
    /**
     * 检查一个集合是否是空的。
     *
     * @param collection 集合
     * @return true - 为空，false - 不为空
     */
    public static <T> boolean isEmpty(Collection<T> collection) {
        // A null collection counts as empty.
        return collection == null || collection.size() == 0;
    }
}
