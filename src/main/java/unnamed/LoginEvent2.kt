package unnamed

import com.telmeno.core.base.beans.wx.WxLoginResult

/**
 * Posted on EventBus when the WeChat sign-in ends (isLogin true, with its result) or the user signs
 * out (isLogin false).
 */
class LoginEvent2(val wxLoginResult: WxLoginResult? = null, isLogin: Boolean) {
    val isSuccess: Boolean = isLogin
}
