package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** The 4K list: HomePresenter.loadFourKWallpapers hands it a page of wallpapers. */
interface FourKWallpaperCallback : BaseView {
    fun exec4kWallpaperList(data: ArrayList<WallPaperBean>)
}
