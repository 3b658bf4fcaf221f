package com.cyvivio.app.main.service;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Running number for push notifications, so each message gets its own notification id.
 */
public final class GetuiCache {

    private static final AtomicInteger COUNTER = new AtomicInteger(1200);

    private GetuiCache() {
    }

    /**
     * @return the next id, following the service's start value 1200
     */
    public static int increase() {
        // Atomic, so concurrent pushes get distinct ids. The first call returns 1201.
        return COUNTER.incrementAndGet();
    }
}
