/*
 * View callback, extending BaseView, that is handed an ArrayList of WallPaperBean items.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface ChargeWallpaperCallback: BaseView{
    fun execChargeWallpaperList(list: ArrayList<WallPaperBean>)
}
