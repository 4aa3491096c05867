package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/** The gravity wallpaper list, told a page of wallpapers or the error that stopped it. */
interface GravityView {
    fun showList(list: ArrayList<GravityBean>)
    fun showError(errorCode: Int)
}
