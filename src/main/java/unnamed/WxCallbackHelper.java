/*
 * Offers a static hook taking a callback and a response; its body is empty, so calls do nothing.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.telmeno.core.base.beans.wx.IWxCallback;

/**
 * 微信回调辅助类
 */
public final class WxCallbackHelper {

    public static void onWxResponse(IWxCallback callback, BaseResp resp) {
    }
}
