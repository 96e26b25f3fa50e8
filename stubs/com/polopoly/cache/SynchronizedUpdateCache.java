// Stand-in for the host CMS: a cache where one caller at a time updates a missing or expired key.
package com.polopoly.cache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SynchronizedUpdateCache {
    private final Map<Object, Object> values = new HashMap<>();
    private final Map<Object, Long> expiries = new HashMap<>();
    private final Set<Object> updating = new HashSet<>();

    /** The live value; on a miss null for the caller that then holds the update, others wait for it. */
    public synchronized Object get(Object key) {
        while (true) {
            Long expiry = expiries.get(key);
            if (expiry != null && expiry > System.currentTimeMillis()) {
                return values.get(key);
            }
            if (updating.add(key)) {
                return null;
            }
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted waiting for " + key, e);
            }
        }
    }

    /** Stores the value for ttlMillis, or removes it when null, and ends the update. */
    public synchronized void put(Object key, Object value, long ttlMillis) {
        if (value == null) {
            values.remove(key);
            expiries.remove(key);
        } else {
            values.put(key, value);
            expiries.put(key, System.currentTimeMillis() + ttlMillis);
        }
        updating.remove(key);
        notifyAll();
    }

    /** Ends the update and serves the old value, if any, for millis more. */
    public synchronized Object release(Object key, long millis) {
        updating.remove(key);
        notifyAll();
        if (values.containsKey(key)) {
            expiries.put(key, System.currentTimeMillis() + millis);
        }
        return values.get(key);
    }
}
