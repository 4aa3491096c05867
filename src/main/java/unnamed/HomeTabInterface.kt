package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** One category page: HomePresenter.loadHomeTabList hands it a page of wallpapers. */
interface HomeTabInterface : BaseView {
    fun performHomeTabListData(dataList: ArrayList<WallPaperBean>)
}
