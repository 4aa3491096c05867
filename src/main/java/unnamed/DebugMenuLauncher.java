/*
 * Builds and shows a debug menu for one Activity once a runtime permission is granted.
 * showDebugMenu passes the result of StringDecoder.a to PermissionUtils as the permission to
 * request. If it is granted, the code builds a DebugTools menu of five items, shows it and keeps
 * it in debugModel. Two items are models from InformationDisplay and InformationEdit. The other
 * three run the private open methods, and each of those creates a fresh debug page object bound to
 * the same activity. If it is denied, only a toast is shown.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.debugtools.model.DebugModel;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.toast.ToastUtils;
import com.telmeno.core.debug.ADLogPageDebug;
import com.telmeno.core.debug.AdShowDebug;
import com.telmeno.core.debug.CheckShowDebug;
import com.telmeno.core.debug.InformationDisplay;
import com.telmeno.core.debug.InformationEdit;

import java.util.List;

public class DebugMenuLauncher {
    private final Activity activity;

    /**
     * Stays null until onGranted runs, so no other code path can rely on it being set.
     */
    private DebugToolManager debugModel;

    public DebugMenuLauncher(Activity activity) {
        this.activity = activity;
    }

    private void openCheckShowDebug() {
        new CheckShowDebug(activity).b();
    }

    private void openAdShowDebug() {
        new AdShowDebug(activity).d();
    }

    private void openAdLogPage() {
        new ADLogPageDebug(activity).c();
    }

    public void showDebugMenu() {
        // The rationale step answers again(true) every time, so the request goes on instead of
        // stopping at the rationale.
        PermissionUtils.permission(StringDecoder.a(""))
                .rationale((uiActivity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsListGranted) {
                        DebugModel infoDisplayModel = InformationDisplay.b(activity);
                        DebugModel infoEditModel = InformationEdit.a(activity);
                        // Items are chained in this order: the ad log entry, the two information
                        // models, then the ad show and check show entries.
                        debugModel = DebugTools.create(SceneAdSdk.getApplication())
                                .addItem(DebugModel.newDebugModel(activity, StringDecoder.a(""), DebugMenuLauncher.this::openAdLogPage))
                                .addItem(infoDisplayModel).addItem(infoEditModel).addItem(DebugModel.newDebugModel(activity, StringDecoder.a(""), DebugMenuLauncher.this::openAdShowDebug))
                                .addItem(DebugModel.newDebugModel(activity, StringDecoder.a(""), DebugMenuLauncher.this::openCheckShowDebug));
                        debugModel.show();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDenied, @NonNull List<String> permissionsListDeniedForever) {
                        // Denied and permanently denied results are handled alike: a single toast
                        // is shown and no menu is built.
                        ToastUtils.showSingleToast(activity, StringDecoder.a(""));
                    }
                })
                .theme(activity -> ScreenUtils.setFullScreen(activity))
                .request();
    }
}
