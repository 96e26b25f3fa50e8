// Stand-in for the host CMS: a cache key of a class and a value.
package com.polopoly.cache;

import java.util.Objects;

public class CacheKey {
    private final Class<?> type;
    private final Object key;

    public CacheKey(Class<?> type, Object key) {
        this.type = type;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKey && type == ((CacheKey) o).type && Objects.equals(key, ((CacheKey) o).key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, key);
    }

    @Override
    public String toString() {
        return type.getName() + ":" + key;
    }
}
