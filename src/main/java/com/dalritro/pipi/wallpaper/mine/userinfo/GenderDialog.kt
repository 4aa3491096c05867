/*
 * Bottom popup for choosing a gender by tapping one of two images. Each tap updates both images,
 * stores the choice and submits it at once through UserInfoRequest, with the popup as callback.
 * The callback reports a result string or null to the listener and dismisses. onFailure overwrites
 * selectedGender before dismissal, and onDismiss reads it to pick its toast.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import org.json.JSONObject
import unnamed.EventTracker
import unnamed.GenderListener
import unnamed.StringDecoder
import unnamed.UserInfoCache
import unnamed.UserInfoCallbacks
import unnamed.UserInfoRequest

class GenderDialog(var mContext: Context, var gender: Int = 0, val listener: GenderListener? = null) :
    BaseBottomPopupView(mContext), UserInfoCallbacks.Callback{

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gender
    }
    override fun onDismiss() {
        super.onDismiss()
        EventTracker.track(StringDecoder.decode(""), EventTracker.build(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
        // 0 means no choice was made, 1 and 2 are the two images, and 3 is set by onFailure;
        // closing without a tap falls to the else branch.
        when (selectedGender) {
            1 -> Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            2 -> Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            3 -> Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Starts at 0 whatever gender was passed in, so the preselected image alone does not count as
     * a choice.
     */
    private var selectedGender: Int = 0

    override fun onSuccess(json: JSONObject?) {
        // Clears cached user info once the update succeeds; the listener gets one string for value
        // 1 and another for every other value.
        UserInfoCache.clear()
        if (selectedGender == 1) {
            listener?.onResult(StringDecoder.decode(""))
        } else {
            listener?.onResult(StringDecoder.decode(""))
        }
        dismiss()
    }

    override fun onFailure(error: JSONObject?) {
        // Set before dismiss so onDismiss shows the case-3 toast instead of one for the tapped
        // gender.
        selectedGender = 3
        listener?.onResult(null)
        dismiss()
    }

    fun submit() {
        val params = JSONObject()
        params.put(StringDecoder.decode(""), selectedGender)
        val request = UserInfoRequest()
        request.updateGender(params, this)
    }

    override fun onCreate() {
        super.onCreate()
        val boysImge = findViewById<ImageView>(R.id.boysImge)
        val girlImge = findViewById<ImageView>(R.id.girlImge)
        SPUtils.getInstance().put(StringDecoder.decode(""),false) // 设置标志位
        EventTracker.track(StringDecoder.decode(""),
            EventTracker.build(StringDecoder.decode(""), StringDecoder.decode(""), eventAction = StringDecoder.decode("")))

        // Only marks the preselected image; values other than 1 or 2 leave both images as laid
        // out.
        when (gender) {
            1 -> boysImge.setImageResource(R.mipmap.bg_boy_checked)
            2 -> girlImge.setImageResource(R.mipmap.bg_girl_checked)
        }

        boysImge.setOnClickListener {
            EventTracker.track(StringDecoder.decode(""), EventTracker.build(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
            girlImge.setImageResource(R.mipmap.bg_girl_unselected)
            findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_checked)
            selectedGender = 1
            // There is no confirm step: each tap sends a request, so tapping twice sends two.
            submit()
        }
        girlImge.setOnClickListener {
            EventTracker.track(StringDecoder.decode(""), EventTracker.build(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
            findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_unselected)
            girlImge.setImageResource(R.mipmap.bg_girl_checked)
            selectedGender = 2
            submit()
        }
        findViewById<ImageView>(R.id.close).setOnClickListener {
            // This toast is followed by another from onDismiss, chosen by selectedGender.
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            listener?.onResult(null)
            dismiss()
        }

    }

}
