package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.obraren.tool.network.response.IResponse

/**
 * The wallpapers this device has set. The detail page reports each wallpaper it sets as a download
 * (ActionReporter action 3, after SetWallpaperEvent), so the server's download list is the has-set
 * history.
 */
class HasSetPresenter(private val view: WallPaperView?) {
    private var gravityView: MineHasSetView? = null

    /** For the 3D (gravity) has-set list: load3DPage answers this view. */
    constructor(view: MineHasSetView) : this(null as WallPaperView?) {
        gravityView = view
    }

    /** Page pageNo of the set wallpapers of this type (0 dynamic, 1 static); a failure reaches the view as the server's code (-1 when not a number). */
    fun loadPage(pageNo: Int, pageSize: Int, wallpaperType: Int) {
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/wallpaper/queryUserDownloadList")

        HttpClient2.newRequest(url)
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .addParam("wallpaperType", wallpaperType)
            .execute(object : IResponse<ArrayList<WallPaperBean>> {
                override fun onSuccess(response: ArrayList<WallPaperBean>) {
                    view?.onDataLoaded(response)
                }

                override fun onFailure(code: String, msg: String) {
                    view?.onLoadFailed(code.toIntOrNull() ?: -1)
                }
            })
    }

    /**
     * Page pageNo of the 3D (gravity) wallpapers this device has set: the same has-set list, of
     * wallpaper type 3, the type the app gives a gravity wallpaper when it sets one
     * (DialogManager.prepareWallpaper(activity, 3, bean)).
     */
    fun load3DPage(pageNo: Int, pageSize: Int) {
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/wallpaper/queryUserDownloadList")

        HttpClient2.newRequest(url)
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .addParam("wallpaperType", 3)
            .execute(object : IResponse<ArrayList<GravityBean>> {
                override fun onSuccess(response: ArrayList<GravityBean>) {
                    gravityView?.onGravityDataLoaded(response)
                }

                override fun onFailure(code: String, msg: String) {
                    gravityView?.onLoadFailed(code.toIntOrNull() ?: -1)
                }
            })
    }
}
