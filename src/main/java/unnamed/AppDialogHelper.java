/*
 * Shows the GDT SDK's open-or-install app dialog, keeps the SDK's return value in a static field,
 * and routes button presses to the caller's ApkDialogCallback. Each click path reads that stored
 * value to choose INSTALL (when it is 1) or OPEN. Every outcome is reported through logStatistics.
 */
package unnamed;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.gdtcore.apk.GdtApkType;
import com.telmeno.core.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示打开或安装应用的弹窗，并上报统计
 */
public class AppDialogHelper {

    /**
     * Holds the last value returned by showOpenOrInstallAppDialog. Before any dialog it is -100,
     * which the click paths treat like any other non-1 value, so they choose OPEN.
     */
    private static int lastChoice = -100;

    public static void reportDefaultClick(final ApkDialogCallback callback) {
        sendDefaultClick(callback);
    }

    public static void reportAlternateClick(final ApkDialogCallback callback) {
        sendAlternateClick(callback);
    }

    /**
     * For example, lastChoice 1 gives onPositive(INSTALL) and logs (1, 0). Any other value gives
     * onPositive(OPEN) and logs (2, 0).
     */
    private static void sendDefaultClick(ApkDialogCallback callback) {
        if(lastChoice == 1) {
            callback.onPositive(GdtApkType.Type.INSTALL);
            logStatistics(1, 0);
        } else {
            callback.onPositive(GdtApkType.Type.OPEN);
            logStatistics(2, 0);
        }

    }

    /**
     * A JSONException is printed and swallowed, so no statistic is sent and the caller never sees
     * the failure.
     */
    private static void logStatistics(int gdtOption, int selectChoice) {
        try {
            JSONObject gdtOptionJsonObject = new JSONObject();
            gdtOptionJsonObject.put(StringDecoder.decode(""), gdtOption);
            gdtOptionJsonObject.put(StringDecoder.decode(""), selectChoice);
            // 打个点
            StatisticsManager.getIns(SceneAdSdk.getApplication())
                    .doStatistics(StringDecoder.decode(""), gdtOptionJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void sendAlternateClick(ApkDialogCallback callback) {
        if(lastChoice == 1) {
            callback.onNegative(GdtApkType.Type.INSTALL);
            logStatistics(1, 1);
        } else {
            callback.onNegative(GdtApkType.Type.OPEN);
            logStatistics(2, 1);
        }
    }

    public static void showOpenOrInstallDialog(final ApkDialogCallback callback) {
        int lastChoice = GDTAdSdk.getGDTAdManger()
                .showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        if(i == 1) {
                            reportDefaultClick(callback);
                        } else {
                            reportAlternateClick(callback);
                        }
                    }
                });
        // Copies the local result into the static field that the click paths read later.
        AppDialogHelper.lastChoice = lastChoice;

        // Only result 0 invokes the callback here, with NO_APP. Results 1 and 2 only log, with
        // -100 as the choice, and any other result does nothing.
        switch (lastChoice) {
            case 0:
                callback.onNegative(GdtApkType.Type.NO_APP);
                logStatistics(0, -100);
                break;
            case 1:
                logStatistics(1, -100);
                break;
            case 2:
                logStatistics(2, -100);
                break;
        }
    }

}
