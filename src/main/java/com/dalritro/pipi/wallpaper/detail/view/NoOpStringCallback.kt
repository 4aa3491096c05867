/*
 * Provides a RequestPermissionDialog result callback that discards the string it receives.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog.ResultCallback

/**
 *  不做任何操作的[ResultCallback]<[String]>
 */
class NoOpStringCallback : ResultCallback<String> {
    override fun onResult(t: String) {
    }
}
