/*
 * Shows a centered login popup that asks the user to accept the agreement and privacy terms before
 * starting WeChat authorization through SceneAdSdk. onCreate wires up the views. The checkbox row
 * toggles consent. The login row either starts wxLogin at once or, without consent, opens an
 * AgreeDialog whose left button does the same. On a zero result code, wxLogin's callback stores
 * the result via AdManager, posts a LoginEvent2 on EventBus and calls the optional
 * loginSuccessCallBack. Analytics events are sent on exposure, on each click and on success.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.telmeno.core.adcore.core.SceneAdSdk
import com.telmeno.core.base.beans.wx.IWxCallback
import com.telmeno.core.base.beans.wx.WxLoginResult
import com.telmeno.core.base.beans.wx.WxUserLoginResult
import com.telmeno.core.base.utils.log.LogUtils
import com.telmeno.core.support.functions.FunctionEntrance
import com.dalritro.pipi.wallpaper.R
import org.greenrobot.eventbus.EventBus
import unnamed.AdManager
import unnamed.AgreeDialog
import unnamed.AnalyticsEventHelper
import unnamed.LoginEvent2
import unnamed.WxCallbackHelper

class LoginDialog(var mContext: Context) : CenterPopupView(mContext) {
    /**
     * Optional listener; when null, a successful login is still saved through AdManager and
     * broadcast on EventBus.
     */
    var loginSuccessCallBack: LoginSuccessCallback? = null

    /**
     * 微信登录
     */
    private fun wxLogin() {
        // Both callers dismiss the popup right after calling this, so the callback can arrive
        // after dismissal. It therefore uses only mContext and the listener, never the popup's
        // views.
        SceneAdSdk.callWxLoginAuthorization(mContext, object : IWxCallback {

            override fun loginCallback(result: WxUserLoginResult?) {
                LogUtils.logi("yzh", "loginCallback $result")
            }

            override fun onWxLoginAuthorizeResult(result: WxLoginResult?) {
                if (result != null) {
                    // Only code 0 counts as success and any other code shows errMsg; a null result
                    // is dropped with no message.
                    if (result.resultCode == 0) {
                        Log.d("tag_ypf", "微信登录成功： userinfo： $result")
                        AdManager.saveLoginResult(result)
                        Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show()
                        EventBus.getDefault().post(LoginEvent2(result,true))
                        loginSuccessCallBack?.onLoginSuccess()
                        AnalyticsEventHelper.trackEvent(
                            "wallpaper",
                            AnalyticsEventHelper.buildEventJson("壁纸1.0", "登录", "登录成功", "自动触发")
                        )
                    } else {
                        ToastUtils.showShort(result.errMsg)
                    }
                }
            }

            // Raw WeChat responses are handed to WxCallbackHelper, with this callback passed along
            // as the target.
            override fun onResp(resp: BaseResp?) {
                //微信回调
                WxCallbackHelper.onWxResponse(this, resp)
            }

        })
    }

    /**
     * Both width overrides return the screen width minus 44dp. For example, a 1080px screen at
     * density 3 gives 1080 - 132 = 948px, leaving 22dp on each side once centered.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(44f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(44f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_login
    }

    override fun onCreate() {
        super.onCreate()
        AnalyticsEventHelper.trackEvent(
            "wallpaper",
            AnalyticsEventHelper.buildEventJson("壁纸1.0", "登录", null, "曝光")
        )
        // The whole row flips the checkbox, so a tap anywhere in it toggles consent and logs a
        // click event.
        findViewById<RelativeLayout>(R.id.rlSwitch).setOnClickListener {
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson("壁纸1.0", "登录", "勾选协议", "点击")
            )
            findViewById<CheckBox>(R.id.cbAgree).isChecked = !findViewById<CheckBox>(R.id.cbAgree).isChecked
        }
        findViewById<LinearLayout>(R.id.llLogin).setOnClickListener {
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson("壁纸1.0", "登录", "微信登录", "点击")
            )
            // With consent, login starts and the popup closes. Without it, the agreement prompt's
            // left button runs that same pair instead, and the checkbox stays unticked.
            if (findViewById<CheckBox>(R.id.cbAgree).isChecked) {
                wxLogin()
                dismiss()
            } else {
                AnalyticsEventHelper.trackEvent(
                    "wallpaper",
                    AnalyticsEventHelper.buildEventJson("壁纸1.0", "同意协议提示", null, "曝光")
                )
                AgreeDialog.Builder(mContext)
                    .withCancelable(true)
                    .withLeftListener(object : AgreeDialog.ClickCallback {
                        override fun onClick() {
                            wxLogin()
                            dismiss()
                        }
                    }).build().show()
            }
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { dismiss() }
        // Start indices come from searching the text. Each bracketed title is six characters long,
        // so start + 6 ends each span right after its closing bracket.
        val spannableString = SpannableString("请勾选同意《用户协议》《隐私政策》")
        val startIndexUser = spannableString.indexOf("《用户协议》")
        val startIndexPolicy = spannableString.indexOf("《隐私政策》")
        val clickableSpanUser = object : ClickableSpan() {
            override fun onClick(textView: View) {
                FunctionEntrance.launchAgreementPage(mContext)
            }
        }
        val clickableSpanPolicy = object : ClickableSpan() {
            override fun onClick(textView: View) {
                FunctionEntrance.launchPolicyPage(mContext)
            }
        }
        spannableString.setSpan(clickableSpanUser, startIndexUser, startIndexUser + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(clickableSpanPolicy, startIndexPolicy, startIndexPolicy + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the titles
        // render but do nothing.
        findViewById<TextView>(R.id.tvLoginHint).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvLoginHint).text = spannableString
    }

    /**
     * Returns this so the call can be chained after the constructor before show.
     */
    fun setLoginSuccessCallBack(callBack: LoginSuccessCallback): LoginDialog {
        this.loginSuccessCallBack = callBack
        return this;
    }

    interface LoginSuccessCallback {
        fun onLoginSuccess()
    }
}
