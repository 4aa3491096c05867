/*
 * Serves a web page's requests to download, install, cancel, open and list apps through an
 * AppDownloadBridge. dispatchAction reads an action name from the incoming JSON and routes it to
 * the bridge. Download and install first ask for a runtime permission through
 * PermissionRequestActivity, and the result decides between doing the work and sending a tracking
 * event. track logs its first argument and evaluates a JavaScript call in the DWebView held by
 * webViewReference. All action names and JSON keys come from StringCodec.decode.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.telmeno.core.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * 权限相关
 */
public class WebPermissionBridge extends BaseWebBridge implements EventTracker2 {

    /**
     * Built in the constructor with this instance, which implements EventTracker2; destroy
     * releases it and sets it to null.
     */
    private AppDownloadBridge bridge;

    public WebPermissionBridge(Context context, WebView webView, WebBridgeConfig config) {
        super(context, webView, config);
        bridge = new AppDownloadBridge(context, this);
    }

    @Override
    public void track(Object... args) {
        LogUtils.logd(StringCodec.decode(""), args.length == 0 ? StringCodec.decode("") : (String) args[0]);
        // If the referenced web view is gone, track only logs and sends nothing to the page.
        DWebView webView = (DWebView) webViewReference.get();
        if (webView == null) {
            return;
        }
        JsCallUtils.evaluate(webView, JsCallUtils.buildCall(StringCodec.decode(""), args));
    }


    public void dispatchAction(JSONObject jsonObject) {
        LogUtils.logd(StringCodec.decode(""), StringCodec.decode(""));
        if (jsonObject == null) {
            return;
        }

        String action = jsonObject.optString(StringCodec.decode(""));
        // org.json's optString returns an empty string rather than null for a missing key, so an
        // absent action falls through with index -1 and nothing runs.
        if (action == null) {
            return;
        }

        int index = -1;
        // Switching on the hash and then confirming with equals maps each known action to an
        // index; a hash match with different text, or no match, leaves index at -1.
        switch (action.hashCode()) {
            case -2076523276:
                if (action.equals(StringCodec.decode(""))) {
                    index = 3;
                }
                break;
            case -1540266220:
                if (action.equals(StringCodec.decode(""))) {
                    index = 1;
                }
                break;
            case -1296611568:
                if (action.equals(StringCodec.decode(""))) {
                    index = 2;
                }
                break;
            case 238152341:
                if (action.equals(StringCodec.decode(""))) {
                    index = 4;
                }
                break;
            case 368753483:
                if (action.equals(StringCodec.decode(""))) {
                    index = 0;
                }
                break;
            default:
                break;
        }

        if (index == 0) {
            bridge.openAppSettings();
        } else if (index == 1) {
            String apkUrl = jsonObject.optString(StringCodec.decode(""));
            String apkName = jsonObject.optString(StringCodec.decode(""));

            // A download needs both the URL and the name; the permission result is passed,
            // together with both values, to handlePermissionResultPair.
            if (!TextUtils.isEmpty(apkName) && !TextUtils.isEmpty(apkUrl)) {
                PermissionRequestActivity.a(mContext, new String[]{StringCodec.decode("")}, (grant, showRequestDialog) -> handlePermissionResultPair(apkUrl, apkName, grant, showRequestDialog));
            }
        } else if (index == 2) {
            String apkName = jsonObject.optString(StringCodec.decode(""));
            if (!TextUtils.isEmpty(apkName)) {
                bridge.cancelDownload(apkName);
            }
        } else if (index == 3) {
            String apkName = jsonObject.optString(StringCodec.decode(""));
            if (!TextUtils.isEmpty(apkName)) {
                // Installing is gated by the same permission flow, and the result goes to
                // handlePermissionResult.
                PermissionRequestActivity.a(mContext, new String[]{StringCodec.decode("")}, (grant, showRequestDialog) -> handlePermissionResult(apkName, grant, showRequestDialog));
            }
        } else if (index == 4) {
            String packageName = jsonObject.optString(StringCodec.decode(""));
            if (!TextUtils.isEmpty(packageName)) {
                bridge.openApp(packageName);
            }
        }
    }

    public void handleStatusList(JSONObject jsonObject) {
        LogUtils.logd(StringCodec.decode(""), StringCodec.decode(""));
        if (jsonObject == null) {
            return;
        }

        JSONArray jsonArray = jsonObject.optJSONArray(StringCodec.decode(""));
        if (jsonArray == null) {
            return;
        }

        // Entries that are not JSON objects are skipped, so the list may be shorter than the
        // array.
        List<AppInfo> appInfos = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject appInfo = jsonArray.optJSONObject(i);
            if (appInfo != null) {
                AppInfo app = new AppInfo();
                app.setPackageName(appInfo.optString(StringCodec.decode("")));
                app.setAppName(appInfo.optString(StringCodec.decode("")));
                app.setDownloadUrl(appInfo.optString(StringCodec.decode("")));
                appInfos.add(app);
            }
        }

        bridge.sendAppList(appInfos);
    }

    private void handlePermissionResult(String apkName, Boolean grant, Boolean showRequestDialog) {

        // When granted, the app is installed. When denied, track is called with one of two event
        // strings, chosen by whether a request dialog can still be shown.
        if (grant) {
            bridge.installApk(apkName);
        } else {
            track(StringCodec.decode(showRequestDialog ? "" : ""));
        }
    }

    private void handlePermissionResultPair(String apkUrl, String apkName, Boolean grant, Boolean showRequestDialog) {

        // Same gating as installation, but a grant starts a download of apkUrl under apkName.
        if (grant) {
            bridge.downloadApk(apkUrl, apkName);
        } else {
            track(StringCodec.decode(showRequestDialog ? "" : ""));
        }
    }

    @Override
    public void destroy() {
        // Setting bridge to null makes a second destroy call skip release and go straight to
        // super.destroy().
        if (bridge != null) {
            bridge.release();
            bridge = null;
        }
        super.destroy();
    }
}
