/*
 * Builds the settings list in code from a SettingBean found in the intent extras. Each enabled
 * flag adds one tappable row, in a fixed order, that opens the matching page through
 * FunctionEntrance.
 */
package com.telmeno.core.support.functions.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmeno.core.support.functions.FunctionEntrance;

/**
 * The SDK's setting page: one row for each entry the SettingBean in the extras turns on; a row opens
 * its page through FunctionEntrance.
 */
public class SettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingBean settingBean = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The bean is found by type under any key. If several extras are SettingBean, the last
            // one the loop reaches wins.
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof SettingBean) {
                    settingBean = (SettingBean) extras.get(key);
                }
            }
        }
        if (settingBean == null) {
            // With no bean in the extras, a default SettingBean decides which rows appear.
            settingBean = new SettingBean();
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // The activity is kept as a context so each row's lambda can launch its page.
        final Context context = this;
        if (settingBean.isShowUserTerm()) {
            addRow(list, "用户协议", v -> FunctionEntrance.launchAgreementPage(context));
        }
        if (settingBean.isShowPrivacy()) {
            addRow(list, "隐私政策", v -> FunctionEntrance.launchPolicyPage(context));
        }
        if (settingBean.isShowPermission()) {
            addRow(list, "应用权限", v -> FunctionEntrance.appPermissionsPage(context));
        }
        if (settingBean.isShowSDKList()) {
            addRow(list, "第三方SDK列表", v -> FunctionEntrance.relyThirdSDKPage(context));
        }
        if (settingBean.isShowFeedback()) {
            addRow(list, "意见反馈", v -> FunctionEntrance.launchUserFeedBackActivity(context));
        }
        setContentView(list);
    }

    private void addRow(LinearLayout list, String title, View.OnClickListener listener) {
        TextView row = new TextView(this);
        row.setText(title);
        // The size is in sp, the default unit of setTextSize.
        row.setTextSize(16);
        // Padding is 16 dp converted to pixels: at density 2.0 it is 32 pixels on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        list.addView(row);
    }
}
