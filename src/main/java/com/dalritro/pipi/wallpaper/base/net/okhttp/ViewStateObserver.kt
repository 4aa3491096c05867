/*
 * Turns NetworkState changes into ViewState updates on a weakly held host. LOADING, SUCCESS and
 * ERROR map to LOADING, NORMAL and ERROR, and other states leave the view unchanged.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import com.dalritro.pipi.wallpaper.base.net.okhttp.interfaces.ViewState
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState
import unnamed.ApiCall
import unnamed.CallHelper
import unnamed.ViewStateHost
import java.lang.ref.WeakReference

/**
 * ViewStateObserver
 */
class ViewStateObserver(
    host: ViewStateHost
) : NetworkObserver<NetworkState> {
    /**
     * A weak reference, so the observer does not keep the host alive after its screen is gone.
     */
    private val hostReference: WeakReference<ViewStateHost> = WeakReference(host)

    override fun onChanged(networkState: NetworkState) {
        // Once the host has been collected, every state change is dropped here.
        val nonnullViewState = hostReference.get() ?: return

        when (networkState) {
            NetworkState.LOADING -> nonnullViewState.setViewState(ViewState.LOADING)

            NetworkState.SUCCESS -> nonnullViewState.setViewState(ViewState.NORMAL)

            NetworkState.ERROR -> nonnullViewState.setViewState(ViewState.ERROR)

            else -> Unit
        }
    }


    /**
     * Wraps this observer into an ApiCall through CallHelper, as the NetworkObserver contract
     * requires.
     */
    override fun getCall(): ApiCall = CallHelper.toApiCall(this)
}
