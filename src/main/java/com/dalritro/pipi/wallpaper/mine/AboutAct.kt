/*
 * Shows the About screen with the app name and version, links to the disclaimer, user agreement
 * and policy pages, and a hidden diagnostics panel. The logo's click listener and a main-looper
 * Handler share clickNum. Each tap increments it and reschedules a delayed message whose handling
 * resets it to zero, so only rapid taps add up.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.telmeno.core.adcore.core.SceneAdSdk
import com.telmeno.core.adcore.core.launch.LaunchUtils
import com.telmeno.core.deviceActivate.DeviceActivateManagement
import com.telmeno.core.support.functions.FunctionEntrance
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.AppConfig

class AboutAct : BaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_about
    }

    override fun initView() {
        super.initView()

        findViewById<TextView>(R.id.tvTitle).text = "关于我们"
        // The shown version is the app's version name with a leading v; for example, 1.2.0 becomes
        // v1.2.0.
        var aboutVersion = "v${AppUtils.getAppVersionName()}"
        findViewById<TextView>(R.id.tvAboutVersion).text = aboutVersion
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }
    /**
     * Created in the init block below; its only job is resetting clickNum when the delayed message
     * arrives.
     */
    var handler: Handler
    var clickNum = 0

    init {
        // Resets the logo tap counter once taps stop
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                clickNum = 0
            }
        }
    }

    override fun initEvent() {
        super.initEvent()

        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener {
            // Opens the disclaimer as an in-app webview page described by the JSON string.
            LaunchUtils.launch(this@AboutAct,
                "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"https://commerce.example/scenead-frontend/qa/disclaimer\",\"withHead\":true,\"title\":免责声明}}")

        }

        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener {
            FunctionEntrance.launchAgreementPage(this@AboutAct)
        }

        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener {
            FunctionEntrance.launchPolicyPage(this@AboutAct)
        }

        findViewById<ImageView>(R.id.imgAboutLogo).setOnClickListener {
            // Tapping the logo does nothing unless debug mode is on.
            if (!Tag.isDebugEnabled()) return@setOnClickListener
            // Once the panel is visible, further taps are ignored, so it stays shown.
            if (findViewById<TextView>(R.id.tvDevicesId).visibility == View.VISIBLE) return@setOnClickListener
            // Dropping the pending reset before counting means each tap restarts the 500 ms
            // window.
            handler.removeCallbacksAndMessages(null)
            clickNum++
            // 4096为自定义的消息码
            handler.sendEmptyMessageDelayed(4096, 500)
            // This trips only when each gap between taps is under 500 ms. Taps at 0, 300, 600, 900
            // and 1200 ms reach 5, while any pause of 500 ms or more resets the count to 0.
            if (clickNum == 5) {
                // Builds one line each for the device id, the channel and the natural-channel
                // flag.
                var devicesId = "devicesId: ${SceneAdSdk.getDeviceId(this@AboutAct)} \n" +
                        "channel:${AppConfig.channel()}\n" +
                        "isNatureUser:${DeviceActivateManagement.getInstance().isNatureChannel()}\n"
                findViewById<TextView>(R.id.tvDevicesId).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvDevicesId).text = devicesId
            }
        }

    }
}
