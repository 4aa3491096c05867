package unnamed

import com.obraren.tool.network.response.IResponse
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem

/**
 * The search page's requests. Results go to the attached view when it is of the kind that takes
 * them (SearchView for guesses, SearchResultView for results); a failure reaches any attached view.
 */
class SearchPresenter {
    private var baseView: BaseView? = null

    fun attachView(view: BaseView) {
        baseView = view
    }

    /**
     * 猜你想搜
     */
    fun fetchGuessList() {
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/search/fetchGuessList")

        HttpClient2.newRequest(url)
            .execute(object : IResponse<ArrayList<SearchGuessItem>?> {
                override fun onSuccess(response: ArrayList<SearchGuessItem>?) {
                    (baseView as? SearchView)?.execGuessListData(response ?: ArrayList())
                }

                override fun onFailure(code: String, msg: String) {
                    baseView?.postError()
                }
            })
    }

    /**
     * 按关键词搜索壁纸 (wallpaperType: 0 dynamic, 1 static), one page from pageNo 1.
     */
    fun searchWallpaper(keyword: String, pageNo: Int, pageSize: Int, wallpaperType: Int) {
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/search/searchWallpaper")

        HttpClient2.newRequest(url)
            .addParam("keyword", keyword)
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .addParam("wallpaperType", wallpaperType)
            .execute(object : IResponse<ArrayList<WallPaperBean>?> {
                override fun onSuccess(response: ArrayList<WallPaperBean>?) {
                    (baseView as? SearchResultView)?.execSearchResult(response ?: ArrayList())
                }

                override fun onFailure(code: String, msg: String) {
                    baseView?.postError()
                }
            })
    }
}
