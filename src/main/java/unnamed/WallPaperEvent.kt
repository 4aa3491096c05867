package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * A detail page's wallpaper file on its way: download = true when a set had to wait for the video to
 * download, actionType = true once the download finished. type says what the file is to become
 * (0 the live wallpaper, 1 the charge animation).
 */
class WallPaperEvent(
    private val position: Int,
    private val bean: WallPaperBean,
    val type: Int = 0,
    private val download: Boolean = false,
    private val actionType: Boolean = false
) {
    fun position(): Int = position

    fun wallpaper(): WallPaperBean = bean

    fun isDownloading(): Boolean = download

    fun isDownloaded(): Boolean = actionType
}
