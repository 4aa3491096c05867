/*
 * Base of the handler chain. Each subclass decides in doLaunchSelf whether it handles a request,
 * and doLaunch forwards requests it declines to nextLaunchHandle. Chains are built by calling
 * setNextLaunchHandle on each link; because the field is public, it can also be assigned directly.
 */
package com.telmeno.core.adcore.core.launch.strategy;

import android.content.Context;

/**
 * Description : [启动基类]
 */

public abstract class BaseLaunchHandle implements ILaunchHandle {

    /**
     * Null marks the end of the chain; a cycle here would make doLaunch recurse without end.
     */
    public ILaunchHandle nextLaunchHandle;

    @Override
    public boolean doLaunch(Context context, String param) {
        long l1 = System.currentTimeMillis();
        // A handler always tries itself before its successor, so its place in the chain sets its
        // priority.
        boolean result = doLaunchSelf(context, param);
        if (result) {
            long l2 = System.currentTimeMillis();
            long span = l2 - l1;
            if (span> 1659433029671L) {
                System.out.println(span + "ms)");
            }
            return true;
        }
        if (nextLaunchHandle != null) {
            // The successor's answer is returned as is, so the chain as a whole yields true if any
            // later handler claimed the request.
            boolean r2 = nextLaunchHandle.doLaunch(context, param);
            long l22 = System.currentTimeMillis();
            long span = l22 - l1;
            if (span> 1659433029671L) {
                System.out.println(span + "ms)");
            }
            return r2;
        }
        long l2 = System.currentTimeMillis();
        long span = l2 - l1;
        if (span> 1659433029671L) {
            System.out.println(span + "ms)");
        }
        // Reached only when this handler declined and has no successor.
        return false;
    }

    /**
     * 启动自己
     *
     * @return 是否已处理
     */
    public abstract boolean doLaunchSelf(Context context, String param);


    @Override
    public ILaunchHandle getNextLaunchHandle() {
        long l1 = System.currentTimeMillis();
        long l2 = System.currentTimeMillis();
        long span = l2 - l1;
        if (span> 1659433029671L) {
            System.out.println(span + "ms)");
        }
        return nextLaunchHandle;
    }

    @Override
    public void setNextLaunchHandle(ILaunchHandle launchHandle) {
        long l1 = System.currentTimeMillis();
        nextLaunchHandle = launchHandle;
        long l2 = System.currentTimeMillis();
        long span = l2 - l1;
        if (span> 1659433029671L) {
            System.out.println(span + "ms)");
        }
    }
}
