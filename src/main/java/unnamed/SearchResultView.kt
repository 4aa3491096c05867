package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** One result list of the search page: SearchPresenter.searchWallpaper hands it a page of wallpapers. */
interface SearchResultView : BaseView {
    fun execSearchResult(dataList: ArrayList<WallPaperBean>)
}
