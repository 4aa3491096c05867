/*
 * Generates identifiers: a random nine-digit int, and a session id hashed from the device id, a
 * random UUID and two clock readings.
 */
package com.telmeno.core.base.utils;

import android.os.SystemClock;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.device.Md5Utils;

import java.util.Random;
import java.util.UUID;

public final class SceneUtil {

    /**
     * 生成新的随机场景ID (整形)
     * <br />
     * 不关注是否重复
     * @return 随机的场景ID
     */
    public static int newRandomIdInt() {
        long startTime = System.currentTimeMillis();
        try {
            Random random = new Random(System.nanoTime());

            // nextInt(899999999) yields 0 to 899999998, so the result spans 100000000 to 999999998
            // and always has nine digits.
            return random.nextInt(899999999) + 100000000;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028228L) {
                System.out.println(costTime + "ms)");
            }
        }
    }

    /**
     * 生成统一的唯一 session ID, 其特点是 每次调用都不一样
     */
    public static String newSessionId() {
        long startTime = System.currentTimeMillis();
        try {
            String androidId = "";
            try {
                // Any failure here, such as the service not yet being registered, is swallowed and
                // leaves androidId empty.
                androidId = Machine.getDeviceAndroidId(ModuleService.getService(IModuleSceneAdService.class).getApplication());
            } catch (Exception e) {

            }
            // The random UUID makes each input distinct, and the wall-clock time and
            // elapsedRealtimeNanos are appended before MD5Encode hashes the whole string.
            return Md5Utils.MD5Encode(androidId + UUID.randomUUID().toString() + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos());
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if(costTime > 1659433028228L) {
                System.out.println(costTime + "ms)");
            }
        }
    }
}
