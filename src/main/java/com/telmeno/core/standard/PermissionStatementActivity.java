/*
 * A simple screen that shows the permission statement layout and closes when its close view is
 * tapped.
 */
package com.telmeno.core.standard;

import android.app.Activity;
import android.os.Bundle;

import com.telmeno.core.R;

/**
 * 申请设备信息权限时一同显示的权限用途说明
 */
public class PermissionStatementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenesdk_activity_permission_statement);
        findViewById(R.id.scenesdk_permission_statement_close).setOnClickListener(v -> finish());
    }
}
