package com.telmeno.core.base.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.InfoCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the MSA SDK for the device's OAID. The answer comes through the callback: a(oaid) with the id,
 * b(code) with the SDK's error code when it cannot give one.
 */
public class MiitHelper implements IIdentifierListener {

    /** The code for an answer that came without an OAID. */
    private static final int CODE_NO_OAID = 500;

    private final a_2 callback;

    public MiitHelper(a_2 callback) {
        this.callback = callback;
    }

    public void g(Context context) {
        int code;
        try {
            code = MdidSdkHelper.InitSdk(context, true, this);
        } catch (Throwable e) {
            code = CODE_NO_OAID;
        }
        // RESULT_DELAY: the answer comes later through OnSupport
        if (code != InfoCode.INIT_ERROR_RESULT_DELAY && code != 0 && callback != null) {
            callback.b(code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (callback == null) {
            return;
        }
        String oaid = supplier == null ? null : supplier.getOAID();
        if (isSupport && !TextUtils.isEmpty(oaid)) {
            callback.a(oaid);
        } else {
            callback.b(CODE_NO_OAID);
        }
    }

    public interface a_2 {
        void a(@NonNull String oaid);

        void b(int code);
    }
}
