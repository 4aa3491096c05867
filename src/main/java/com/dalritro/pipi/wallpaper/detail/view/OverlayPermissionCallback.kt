/*
 * Continues the charging-animation flow after the overlay permission request. A grant calls back
 * into the adapter's performSetChargeAnimBefore with the stored holder and bean, which may still
 * show an ad first. A denial only shows a toast asking the user to enable the permission.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 *  悬浮窗权限申请结果回调
 */
class OverlayPermissionCallback(
    private val adapter: DetailAdapter,
    private val holder: DetailViewHolder,
    private val bean: WallPaperBean
) : PermissionUtils.SimpleCallback {
    override fun onGranted() {
        adapter.performSetChargeAnimBefore(holder, bean)
    }

    override fun onDenied() {
        ToastUtils.showShort("请开启悬浮窗权限")
    }
}
