package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A wallpaper's video finished downloading for the page at position; the detail page plays it if it is on screen. */
class DownloadFinishEvent(private val position: Int, private val bean: WallPaperBean) {
    fun position(): Int = position

    fun wallpaperBean(): WallPaperBean = bean
}
