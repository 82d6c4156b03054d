/*
 * Null-tolerant collection checks: a null collection counts as empty and as size 0, so callers
 * need no null test first.
 */
package com.telrorex.common.util;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 0 for null.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Another name for size, with the same null rule.
     */
    public static int getSize(Collection<?> collection) {
        return size(collection);
    }
}
