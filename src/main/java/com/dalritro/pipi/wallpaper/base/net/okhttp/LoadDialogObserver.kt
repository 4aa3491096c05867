/*
 * Listens for network state changes and dismisses the held dialog once a request ends in success
 * or error. getCall exposes this observer as an ApiCall through CallHelper.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import android.app.Dialog
import android.content.Context
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState
import unnamed.ApiCall
import unnamed.CallHelper
import java.lang.ref.WeakReference

class LoadDialogObserver(
    context: Context
) : NetworkObserver<NetworkState> {
    /**
     * A weak reference keeps this observer from holding the Context alive. Once the Context is
     * collected, onChanged returns without acting.
     */
    private val contextReference: WeakReference<Context> = WeakReference(context)
    private var dialog: Dialog? = null

    override fun onChanged(networkState: NetworkState) {
        contextReference.get() ?: return

        // LOADING and any other state fall to else and change nothing. The safe call skips dismiss
        // when dialog is null.
        when (networkState) {
            NetworkState.ERROR -> {
                dialog?.dismiss()
            }
            NetworkState.SUCCESS -> {
                dialog?.dismiss()
            }
            else -> Unit
        }
    }

    override fun getCall(): ApiCall = CallHelper.toApiCall(this)
}
