/*
 * Builds and shows Android toasts, and passes each new Toast through Api25Toast.hook when the
 * device runs API level 25 (N_MR1). The makeText overloads return a fresh toast for the caller to
 * show. The resource overload resolves its text and delegates to the CharSequence overload. Both
 * showSingleToast overloads post their work to the UI thread through ThreadUtils and reuse one
 * shared toast held in sIns, so repeated calls replace the text of the same toast instead of
 * creating new ones.
 */
package com.telmeno.core.base.utils.toast;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.telmeno.core.base.utils.thread.ThreadUtils;

public class ToastUtils {

    /**
     * Shared toast, created lazily by whichever showSingleToast call runs first and built with the
     * application context; later calls only change its text and show it again.
     */
    private static Toast sIns;

    public static Toast makeText(Context context, CharSequence text, int type){
        long t = System.currentTimeMillis();
        Toast toast = Toast.makeText(context, text, type);
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1){
            Api25Toast.hook(toast);
        }
        long cost = System.currentTimeMillis() - t;
        if(cost > 1659433028240L) {
            System.out.println(cost + "ms)");
        }
        return toast;
    }

    public static void showSingleToast(final Context context, final String text){
        long t = System.currentTimeMillis();ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {long t = System.currentTimeMillis();if(sIns == null){
                    synchronized (ToastUtils.class){
                        if(sIns == null){
                            sIns = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1){
                                Api25Toast.hook(sIns);
                            }
                        }
                    }
                }
                sIns.setText(text);
                sIns.show();
                long cost = System.currentTimeMillis() - t;
                if(cost > 1659433028240L) {
                    System.out.println(cost + "ms)");
                }
            }
        }, false);
        long cost = System.currentTimeMillis() - t;
        if(cost > 1659433028240L) {
            System.out.println(cost + "ms)");
        }
    }

    public static Toast makeText(Context context, @StringRes int resId, int duration){long t = System.currentTimeMillis();
        // Resolves the string resource through the context's Resources and delegates to the
        // CharSequence overload, so the API 25 hook is applied on this path too.
        Toast toast = makeText(context, context.getResources().getText(resId), duration);
        long cost = System.currentTimeMillis() - t;
        if(cost > 1659433028240L) {
            System.out.println(cost + "ms)");
        }
        return toast;
    }

    public static void showSingleToast(final Context context, final String text, final boolean isLong){
        long t = System.currentTimeMillis();ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {long t = System.currentTimeMillis();if(sIns == null){
                    synchronized (ToastUtils.class){
                        if(sIns == null){
                            // The duration is chosen only when sIns is first created. Because the
                            // two-argument overload shares the same toast, any isLong value passed
                            // after the toast exists is ignored.
                            sIns = Toast.makeText(context.getApplicationContext(), "", isLong? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1){
                                Api25Toast.hook(sIns);
                            }
                        }
                    }
                }
                sIns.setText(text);
                sIns.show();
                long cost = System.currentTimeMillis() - t;
                if(cost > 1659433028240L) {
                    System.out.println(cost + "ms)");
                }
            }
        }, false);
        long cost = System.currentTimeMillis() - t;
        if(cost > 1659433028240L) {
            System.out.println(cost + "ms)");
        }
    }

}
