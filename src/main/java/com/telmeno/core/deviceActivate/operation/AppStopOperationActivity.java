/*
 * Shows the stop layout, whose only action is exit. Both the exit button and the back key call
 * finishAffinity, which finishes this activity and those below it in the task with the same
 * affinity, so the user cannot return to an earlier screen.
 */
package com.telmeno.core.deviceActivate.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telmeno.core.R;

/**
 * 应用已停止运营的提示页：只能退出应用
 */
public class AppStopOperationActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AppStopOperationActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_activity_app_stop_operation);
        findViewById(R.id.scenesdk_app_stop_operation_exit).setOnClickListener(v -> finishAffinity());
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
