/*
 * Builds the parameter set that is sent with requests. buildParams writes app, device, version,
 * login, time and request-id fields into the params object inherited from BaseParams, then returns
 * that object's string form. Each call stamps a new second-resolution time and a new request id.
 */
package unnamed;

import android.content.Context;

import java.util.Random;

/**
 * 所有的接口，都需要传递的公共参数
 *
 */
public class CommonParamsBuilder extends BaseParams{

    @Override
    public String buildParams() {
        Context context = AdSdkGlobals.getAppContext();

        //业务id
        params.addProperty("app_id", AdSdkGlobals.getChannel());
        //获取手机唯一id
        params.addProperty("device_id", DeviceUtils.getDeviceId(context));
        //获取应用版本号，整型
        params.addProperty("client_ver", Integer.toString(AppVersionUtils.getVersionCode(context)));
        //市场渠道号
        params.addProperty("client_cn", "");
        //一级渠道
        params.addProperty("client_iid", AdSdkGlobals.getBuildVersion());
        //token,用于标记登陆
        params.addProperty("token", LoginManager.getInstance().getToken2());
        //用户id,用于标记某个用户
        params.addProperty("uid", Long.toString(AdSdkGlobals.getBootTime()));
        //用于恢复的payload
        params.addProperty("restore_payload", LoginManager.getInstance().getRestorePayLoad2());
        //请求时间戳（秒）
        params.addProperty("echo_token", Long.toString(System.currentTimeMillis() / 1000));
        //暗号
        params.addProperty("access_key", "YOUR_ACCESS_KEY");
        //请求id
        params.addProperty("request_id", generateRequestId());
        String servers = params.toString();
        return servers;
    }
    /**
     * Joins the current epoch millis in hex with a random non-negative int in hex, separated by a
     * dash. Uniqueness rests on the time plus the random part, not on a counter.
     */
    private String generateRequestId() {
        String time = Long.toHexString(System.currentTimeMillis());
        String ns = Integer.toHexString(new Random().nextInt(Integer.MAX_VALUE));

        return time + "-" + ns;
    }
}
