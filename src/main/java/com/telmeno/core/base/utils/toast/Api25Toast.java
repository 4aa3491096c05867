package com.telmeno.core.base.utils.toast;

import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * On Android 7.1 (API 25) a toast shown while its window token is gone throws BadTokenException
 * on the toast's handler: hook puts Api25ToastTnSafelyHandlerWarpper around that handler.
 */
public final class Api25Toast {
    /** Android's field names: Toast.mTN and Toast.TN.mHandler. */
    private static final String FIELD_TN = "mTN";
    private static final String FIELD_TN_HANDLER = "mHandler";

    private Api25Toast() {
    }

    public static void hook(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField(FIELD_TN);
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField(FIELD_TN_HANDLER);
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new Api25ToastTnSafelyHandlerWarpper(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
