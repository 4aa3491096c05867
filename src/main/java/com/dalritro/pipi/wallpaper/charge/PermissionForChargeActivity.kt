/*
 * Walks the user through three permissions the charge animation needs: drawing overlays, showing
 * on the lock screen and popping up pages. The overlay permission is checked with PermissionUtils.
 * The other two come from the user's answer in a CheckPermissionDialog shown after returning from
 * app settings, and are stored in ChargeManager's saved permission info. permissionIsOk swaps a
 * button for its check mark and saves that info. On destroy, ChargeManager's animation callback is
 * told the animation ended only if all three are granted, and the callback is cleared in every
 * case.
 */
package com.dalritro.pipi.wallpaper.charge

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.MyActivityLifeCycleCallBack
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.CheckPermissionDialog
import com.lxj.xpopup.XPopup

/**
 * 充电动画需要权限
 * 1:开启悬浮窗权限
 * 2:允许锁屏展示
 * 3:允许弹出固定页面
 */

class PermissionForChargeActivity : BaseActivity() {

    //区分弹框的类型
    var style = -1

    override fun getLayout(): Int {
        return R.layout.activity_permission_for_charge
    }

    override fun initData() {
        super.initData()

    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvOpenFloatPermission).setOnClickListener {
            // The overlay request reports back through its own callback, so style is reset to keep
            // onStart from showing the dialog on return.
            style = -1
            // Below Android M, initView already marks this step done, so the click does nothing
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                MyActivityLifeCycleCallBack.setSkipPop(true)
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        permissionIsOk(0)
                    }

                    override fun onDenied() {
                        ToastUtils.showShort("请开启悬浮窗权限")
                    }
                })

            }
        }
        findViewById<TextView>(R.id.tvOpenLockShow).setOnClickListener {
            // style records which setting was opened, 1 for lock screen and 2 for pop-up, so
            // onStart can ask about it once the user comes back.
            style = 1
            MyActivityLifeCycleCallBack.setSkipPop(true)
            PermissionUtils.launchAppDetailsSettings()
        }
        findViewById<TextView>(R.id.tvOpenPop).setOnClickListener {
            style = 2
            MyActivityLifeCycleCallBack.setSkipPop(true)
            PermissionUtils.launchAppDetailsSettings()
        }
    }

    override fun initView() {
        super.initView()
        val permissionModel = ChargeManager.getPermissionInfo()
        // Marks the steps already done when the screen opens; the overlay check is read live,
        // while the other two come from saved info.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()) {
            permissionIsOk(0)
        }

        if (permissionModel.isLockShowGranted()) {
            permissionIsOk(1)
        }

        if (permissionModel.isPopGranted()) {
            permissionIsOk(2)
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        val permissionModel = ChargeManager.getPermissionInfo()
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()) && permissionModel.isPopGranted() && permissionModel.isLockShowGranted()) {
            // The callback hears of the end only when all three steps are granted; otherwise it is
            // just dropped below.
            ChargeManager.getAnimCallback()?.onAnimationEnd()
        }
        ChargeManager.setAnimCallback(null)
    }


    override fun onStart() {
        super.onStart()
        // style is -1 on the first start and after an overlay request, so the dialog shows only
        // after returning from app settings.
        if (style == -1) {
            return
        }

        // A choice of 1 counts as confirmation, and type is passed to permissionIsOk as the step;
        // any other answer leaves the step open.
        XPopup.Builder(this).asCustom(CheckPermissionDialog(this, style).setCallBack(object :
            CheckPermissionDialog.CheckPermissionCallBack {
            override fun onOptionSelected(type: Int, choice: Int) {
                if (choice == 1) {
                    permissionIsOk(type)
                }
            }

        })).show()
        // Reset right after showing, so a later onStart, for example after the dialog closes, does
        // not ask again.
        style = -1
    }


    /**
     * 权限通过
     */
    fun permissionIsOk(style: Int) {
        //先查询一次本地权限状态
        val permissionModel = ChargeManager.getPermissionInfo()
        // Step 0 only updates the views, since overlay state is read live; steps 1 and 2 also set
        // their saved flag. Any other value changes nothing.
        when (style) {
            0 -> {
                findViewById<TextView>(R.id.tvOpenFloatPermission).visibility = View.GONE
                findViewById<ImageView>(R.id.imgOpenFloatOk).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<TextView>(R.id.tvOpenLockShow).visibility = View.GONE
                findViewById<ImageView>(R.id.imgOpenLockOk).visibility = View.VISIBLE
                permissionModel.setLockShowGranted(true)
            }
            2 -> {
                findViewById<TextView>(R.id.tvOpenPop).visibility = View.GONE
                findViewById<ImageView>(R.id.imgOpenPopOk).visibility = View.VISIBLE
                permissionModel.setPopGranted(true)
            }
        }
        // Saving happens for every style; for 0 it writes back exactly what was loaded.
        ChargeManager.savePermissionInfo(permissionModel)
    }
}
