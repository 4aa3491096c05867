/*
 * Forwards each message to a wrapped Handler inside a try/catch, so an Exception thrown by the
 * wrapped handler is printed rather than escaping this handler's handleMessage.
 */
package com.telmeno.core.base.utils.toast;

import android.os.Handler;
import android.os.Message;

public class Api25ToastTnSafelyHandlerWarpper extends Handler {

    private Handler impl;

    public Api25ToastTnSafelyHandlerWarpper(Handler impl) {
        this.impl = impl;
    }

    @Override
    public void handleMessage(Message msg) {
        long t = System.currentTimeMillis();try {
            impl.handleMessage(msg);
        }catch(Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - t;
        if(cost > 1659433028240L) {
            System.out.println(cost + "ms)");
        }
    }
}
