/*
 * Screen shown after an account logout that offers restoring the account or exiting. A static weak
 * reference remembers the showing instance so logoutOperating can finish it from elsewhere, and
 * onDestroy clears the reference only if it still points at this instance.
 */
package com.telmeno.core.adcore.logout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.controller.AccountController;
import com.telmeno.core.base.utils.toast.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 账号已注销的提示页：可撤销注销（恢复账号）或退出应用
 */
public class LogoutHintActivity extends Activity {

    private static WeakReference<LogoutHintActivity> sShowing;

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutHintActivity.class);
        // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is required for
        // startActivity to work from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 应用要因注销而退出：关掉正在显示的提示页
     */
    public static void logoutOperating(Activity activity) {
        LogoutHintActivity showing = sShowing != null ? sShowing.get() : null;
        // Finishing is skipped when the caller passes the hint page itself, or when no page is
        // showing.
        if (showing != null && showing != activity) {
            showing.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_activity_logout_hint);
        sShowing = new WeakReference<>(this);
        // A successful restore closes the page; a failure shows the error message as a toast and
        // leaves the page open.
        findViewById(R.id.scenesdk_logout_hint_restore).setOnClickListener(v ->
                AccountController.getInstance(this).restoreAccount(response -> finish(),
                        error -> ToastUtils.showSingleToast(this, error.getMessage())));
        // finishAffinity closes this Activity and those below it in the task that share its
        // affinity.
        findViewById(R.id.scenesdk_logout_hint_exit).setOnClickListener(v -> finishAffinity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sShowing != null && sShowing.get() == this) {
            sShowing = null;
        }
    }
}
