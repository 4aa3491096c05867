/*
 * Keeps a process-wide count of operations and persists it in an MMKV store so that it survives
 * restarts. The single instance is created lazily by the holder idiom: the static field of
 * InnerUserManagement is initialised on the first getInstance call, and JVM class initialisation
 * runs the constructor once. The constructor loads the stored value, and each addOperationCount
 * increments it atomically and writes it back.
 */
package com.telmeno.core.adcore.ad.loader.user;

import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.concurrent.atomic.AtomicLong;

import unnamed.StringDecoder;

public final class UserManagement {
    /**
     * Key under which addOperationCount writes the count.
     */
    private static final String KEY_OPERATION_COUNT = StringDecoder.decode("");
    /**
     * AtomicLong so that concurrent increments never lose an update; the in-memory value is read
     * by currentOperationCount and written to the store.
     */
    private final AtomicLong operationCount = new AtomicLong(0L);

    public static UserManagement getInstance() {
        long startTime = System.currentTimeMillis();
        UserManagement userManagement = InnerUserManagement.USER_MANAGEMENT;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029597L) {
            System.out.println(endTime - startTime + "");
        }
        return userManagement;
    }

    public void addOperationCount() {
        long startTime = System.currentTimeMillis();
        long count = this.operationCount.incrementAndGet();
        // Persists after every increment; for example, a stored 4 loaded at start becomes 5, both
        // in memory and in the store, after one call.
        MMKVUtils.mmkvWithID(StringDecoder.decode("")).encode(KEY_OPERATION_COUNT, count);
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + count);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029597L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public long currentOperationCount() {
        long startTime = System.currentTimeMillis();
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + this.operationCount);
        long count = this.operationCount.get();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029597L) {
            System.out.println(endTime - startTime + "");
        }
        return count;
    }

    private UserManagement() {
        // Defaults to 0 when nothing is stored yet, so on a fresh store the first
        // addOperationCount yields 1.
        this.operationCount.set(MMKVUtils.mmkvWithID(StringDecoder.decode("")).decodeLong(StringDecoder.decode(""), 0L));
    }

    /**
     * Holder whose static field is built only when getInstance first touches it.
     */
    public static class InnerUserManagement {
        private static final UserManagement USER_MANAGEMENT = new UserManagement();

        private InnerUserManagement() {
        }
    }
}
