package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/** A list of the 3D (gravity) wallpapers this device has set: told a page, or the error code that stopped it. */
interface MineHasSetView {
    fun onGravityDataLoaded(list: ArrayList<GravityBean>)
    fun onLoadFailed(code: Int)
}
