/*
 * Opens a debug tool page for an Activity once a runtime permission has been granted. show()
 * requests the permission through PermissionUtils. When it is granted, the code builds a
 * DebugToolManager with five models and opens it: entries that open the log, ad-show and
 * check-show debug pages, plus information display and edit models. When it is denied, a toast is
 * shown instead.
 */
package com.telmeno.core.debug;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.toast.ToastUtils;
import com.telmeno.core.debugtools.DebugToolManager;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;

import java.util.List;

import unnamed.StringDecoder;

public class DebugPage {

    private final Activity activity;
    /**
     * Assigned only inside onGranted, so it is null until the permission is first granted, and
     * each later grant replaces it.
     */
    private DebugToolManager debugToolManager;

    public DebugPage(Activity activity) {
        this.activity = activity;
    }

    public void show() {
long showStart = java.lang.System.currentTimeMillis();
        PermissionUtils.permission(StringDecoder.decode(""))
                .rationale((activity1, shouldRequest) -> {
long rationaleStart = java.lang.System.currentTimeMillis();
                    // The rationale callback always asks to continue the request rather than
                    // cancel it.
                    shouldRequest.again(true);
long rationaleElapsed = java.lang.System.currentTimeMillis() - rationaleStart;
if (rationaleElapsed > 1659433029725L) System.out.println(rationaleElapsed + "");
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
long grantedStart = java.lang.System.currentTimeMillis();
                        // These two models are built before the chain, and they end up second and
                        // third, between the log-page entry and the ad-show entry.
                        DebugModel informationDisplay = InformationDisplay.getInformationDisplay(activity);
                        DebugModel informationEdit = InformationEdit.getInformationEdit(activity);
                        debugToolManager = DebugTools.with(SceneAdSdk.getApplication())
                                .addModel(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () ->
{
// Each tap creates a new ADLogPageDebug, so no page object is reused between taps.
long logPageStart = java.lang.System.currentTimeMillis();
                                        new ADLogPageDebug(activity).showDebugPage();
long logPageElapsed = java.lang.System.currentTimeMillis() - logPageStart;
if (logPageElapsed > 1659433029725L) System.out.println(logPageElapsed + "");
}))
                                .addModel(informationDisplay)
                                .addModel(informationEdit)
                                .addModel(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () ->
{
long adShowStart = java.lang.System.currentTimeMillis();
                                        new AdShowDebug(activity).showDebugPage();
long adShowElapsed = java.lang.System.currentTimeMillis() - adShowStart;
if (adShowElapsed > 1659433029725L) System.out.println(adShowElapsed + "");
}))
                                .addModel(DebugModel.newDebugModel(activity, StringDecoder.decode(""), () ->
{
long checkShowStart = java.lang.System.currentTimeMillis();
                                        new CheckShowDebug(activity).showDebugPage();
long checkShowElapsed = java.lang.System.currentTimeMillis() - checkShowStart;
if (checkShowElapsed > 1659433029725L) System.out.println(checkShowElapsed + "");
}));

                        // The page opens only after all five models have been added.
                        debugToolManager.openDebugPage();
long grantedElapsed = java.lang.System.currentTimeMillis() - grantedStart;
if (grantedElapsed > 1659433029725L) System.out.println(grantedElapsed + "");
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
long deniedStart = java.lang.System.currentTimeMillis();
                        // On denial, whether forever or only this time, the user sees just the
                        // toast and no debug page opens.
                        ToastUtils.showSingleToast(activity, StringDecoder.decode(""));
long deniedElapsed = java.lang.System.currentTimeMillis() - deniedStart;
if (deniedElapsed > 1659433029725L) System.out.println(deniedElapsed + "");
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
long showElapsed = java.lang.System.currentTimeMillis() - showStart;
if (showElapsed > 1659433029725L) System.out.println(showElapsed + "");
    }
}
