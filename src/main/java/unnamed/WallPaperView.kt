package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A paged wallpaper list: told a page, or the error code that stopped it. */
interface WallPaperView {
    fun onDataLoaded(list: ArrayList<WallPaperBean>)
    fun onLoadFailed(code: Int)
}
