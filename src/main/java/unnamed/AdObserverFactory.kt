/*
 * Hands out NetworkObserver<NetworkState> instances through companion functions, either a
 * LoadDialogObserver built on a Context or a ViewStateObserver built on a ViewStateHost. The class
 * itself cannot be instantiated.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.base.net.okhttp.LoadDialogObserver
import com.dalritro.pipi.wallpaper.base.net.okhttp.ViewStateObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState

class AdObserverFactory private constructor() {
    /**
     * The constructor is private and this block throws, so only the companion functions can be
     * used.
     */
    init {
        throw RuntimeException("${AdObserverFactory::class.java.simpleName} should not be instantiated")
    }

    companion object {

        fun createLoadDialogObserver(context: Context): NetworkObserver<NetworkState> {
            return LoadDialogObserver(context)
        }

        fun createViewStateObserver(host: ViewStateHost): NetworkObserver<NetworkState> {
            return ViewStateObserver(host)
        }
    }
}
