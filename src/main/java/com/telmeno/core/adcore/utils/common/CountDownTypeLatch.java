/*
 * Wraps a CountDownLatch so that repeated countDown calls with one type count once; await is true
 * after count distinct types arrive, false on timeout.
 */
package com.telmeno.core.adcore.utils.common;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 按类型计数的 CountDownLatch：每种类型只计一次，所有类型都到了才放行
 */
public class CountDownTypeLatch {
    private final CountDownLatch latch;
    private final Set<Integer> countedTypes = new HashSet<>();

    public CountDownTypeLatch(int count) {
        latch = new CountDownLatch(count);
    }

    public void countDown(int type) {
        synchronized (countedTypes) {
            // add is false for a type already seen, so countDown(3) twice lowers the latch once.
            if (!countedTypes.add(type)) {
                return;
            }
        }
        latch.countDown();
    }

    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return latch.await(timeout, unit);
    }
}
