package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A screen that shows a page of the user's wallpapers (WallPaperPresenter.loadWallPapers). */
interface WallPaperListView : BaseView {
    fun performWallPaperListData(list: ArrayList<WallPaperBean>)
}
