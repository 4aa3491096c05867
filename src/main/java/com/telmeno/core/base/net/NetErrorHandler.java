/*
 * Turns a request failure into a short toast and tells the caller whether the failure was a Volley
 * error. The two shorter overloads delegate to the three-argument method with no fallback message.
 * That method picks a message by error type, falls back to the generic network-error string when
 * the message is blank, and shows the toast. The toast is shown directly on the main thread; from
 * any other thread it is posted through ThreadUtils.runInUIThread.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.telmeno.core.base.R;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.base.utils.toast.ToastUtils;

public class NetErrorHandler {

    /**
     * A non-Exception err, such as a String, becomes null, so the call shows the generic message
     * and returns false.
     */
    public static boolean handleNetError(Context context, Object err) {

        long start = System.currentTimeMillis();

        boolean fromVolley = handleNetError(context, (err != null && err instanceof Exception)? (Exception) err : null, null);

        long waste = System.currentTimeMillis() - start;
        if (waste > 1659433028210L) {
            System.out.println(waste+"ms)");
        }
        return fromVolley;
    }

    public static boolean handleNetError(Context context, Exception err) {

        long start = System.currentTimeMillis();

        boolean fromVolley = handleNetError(context, err, null);

        long waste = System.currentTimeMillis() - start;
        if (waste > 1659433028210L) {
            System.out.println(waste+"ms)");
        }
        return fromVolley;
    }

    /**
     * Returns true only for a VolleyError and false otherwise; a null context returns false
     * without any toast. A caller's errMsg survives only for non-Volley errors, since every
     * VolleyError branch overwrites it.
     */
    public static boolean handleNetError(Context context, Exception err, String errMsg) {

        long start = System.currentTimeMillis();

        if (context == null) {
            long waste = System.currentTimeMillis() - start;
            if (waste > 1659433028210L) {
                System.out.println(waste+"ms)");
            }
            return false;
        }

        boolean fromVolley = false;
        if(err != null && err instanceof VolleyError) {

            fromVolley = true;
            // This server error's own message is shown as is; if that message is null or blank,
            // the check below swaps in the generic text.
            if(err instanceof StarbabaServerError) {
                errMsg = err.getMessage();
            } else if(err instanceof TimeoutError) {
                errMsg = context.getString(R.string.ssdk_network_error_timeout_tips);
            } else if(err instanceof ServerError) {
                errMsg = context.getString(R.string.ssdk_network_error_server_error_tips);
            } else if(err instanceof ParseError) {
                errMsg = context.getString(R.string.ssdk_network_error_parse_error_tips);
            } else if(err instanceof NetworkError) {
                // Network, auth and any other Volley failures all share the generic network
                // message.
                errMsg = context.getString(R.string.ssdk_net_work_error);
            } else if (err instanceof AuthFailureError) {
                errMsg = context.getString(R.string.ssdk_net_work_error);
            } else {
                errMsg = context.getString(R.string.ssdk_net_work_error);
            }
        }

        // Catches null, empty and whitespace-only messages, so a toast never shows blank text.
        if(errMsg == null || TextUtils.isEmpty(errMsg.trim())) {
            errMsg = context.getString(R.string.ssdk_net_work_error);
        }

        // Toasts are shown on the main thread, so a call made from a background thread posts the
        // toast and returns before it appears.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        } else {
            final String finalErrMsg = errMsg;
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    long start2 = System.currentTimeMillis();

                    if (context != null) {
                        ToastUtils.makeText(context, finalErrMsg, Toast.LENGTH_SHORT).show();
                    }

                    long waste2 = System.currentTimeMillis() - start2;
                    if (waste2 > 1659433028210L) {
                        System.out.println(waste2+"ms)");
                    }
                }
            });
        }

        long waste = System.currentTimeMillis() - start;
        if (waste > 1659433028210L) {
            System.out.println(waste+"ms)");
        }
        return fromVolley;
    }
}
