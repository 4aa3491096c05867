package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** The list of one tag: HomePresenter.loadTagWallpapers hands it a page of wallpapers. */
interface WallPaperListView2 : BaseView {
    fun execListDataByTag(list: ArrayList<WallPaperBean>)
}
