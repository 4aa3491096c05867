/*
 * Sends wallpaper-service requests through HttpClient2, with addresses built by
 * ReportParams.buildUrl, and hands each result to whichever listener or view is stored in a field.
 * Every load method returns at once. Its callbacks read the target field only when the response
 * arrives, so a target set or cleared after the call still decides who gets the result, and a null
 * target drops it. Only the tab list and feedback successes hop to the main thread through
 * postToMainThread; other callbacks call their targets directly. Failures reach
 * baseView.postError, a listener's postError, or a newer view as the server code parsed to an int
 * with -1 as fallback.
 */
package com.dalritro.pipi.wallpaper.home

import com.obraren.tool.network.response.IResponse
import com.dalritro.pipi.wallpaper.base.expand.postToMainThread
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AnalyticsEventHelper
import unnamed.BaseView
import unnamed.ChargeWallpaperCallback
import unnamed.DayRecommendView
import unnamed.FourKWallpaperCallback
import unnamed.GravityView
import unnamed.HomeInterface
import unnamed.HomeTabInterface
import unnamed.HomeView
import unnamed.HotListView
import unnamed.HttpClient2
import unnamed.PopularRecommendView
import unnamed.ReportParams
import unnamed.SuggestInterface
import unnamed.UserInfoCache
import unnamed.UserInfoView
import unnamed.WallPaperListView2

/**
 * baseView serves the category, tab list and feedback requests. At result time it is tested for
 * HomeInterface, HomeTabInterface or SuggestInterface, and only a view that implements the
 * matching interface gets that request's data.
 */
class HomePresenter(var baseView: BaseView? = null) {
    /**
     * Each listener field receives only the results of its own requests, so setting one leaves the
     * others untouched.
     */
    var tagListener: WallPaperListView2? = null
    var hotListener: HotListView? = null
    var chargeListener: ChargeWallpaperCallback? = null
    var fourKListener: FourKWallpaperCallback? = null

    /**
     * Assigning null stops delivery of any 4K page still in flight, because the callbacks read
     * this field when they run.
     */
    fun assignFourKListener(listener: FourKWallpaperCallback?) {
        fourKListener = listener
    }
    fun assignChargeListener(listener: ChargeWallpaperCallback?) {
        chargeListener = listener
    }

    /**
     * 设置热门界面监听
     */
    fun assignHotListener(hotListener: HotListView?) {
        this.hotListener = hotListener
    }

    fun assignTagListener(tagListener: WallPaperListView2?) {
        this.tagListener = tagListener
    }

    /**
     * Requests one page of 4K wallpapers. On success the list goes to fourKListener unchanged; on
     * failure the code and message are dropped and only postError is called.
     */
    fun loadFourKWallpapers(pageNo: Int, pageSize: Int = 10, wallpaperType: Int = 0) {
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/search/4k")

        HttpClient2.newRequest(url)
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .addParam("wallpaperType", wallpaperType)
            .execute(object : IResponse<ArrayList<WallPaperBean>> {
                override fun onSuccess(response: ArrayList<WallPaperBean>) {
                    fourKListener?.exec4kWallpaperList(response)
                }

                override fun onFailure(code: String, msg: String) {
                    fourKListener?.postError()
                }
            })
    }

    /**
     * Same flow as loadFourKWallpapers, but against the charge search and routed to
     * chargeListener.
     */
    fun loadChargeWallpapers(pageNo: Int, pageSize: Int = 10, wallpaperType: Int = 0) {
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/search/charge")

        HttpClient2.newRequest(url)
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .addParam("wallpaperType", wallpaperType)
            .execute(object : IResponse<ArrayList<WallPaperBean>> {
                override fun onSuccess(response: ArrayList<WallPaperBean>) {
                    chargeListener?.execChargeWallpaperList(response)
                }

                override fun onFailure(code: String, msg: String) {
                    chargeListener?.postError()
                }
            })
    }
    /**
     * 加载分类列表数据
     */
    fun loadCategories(wallpaperType: Int = 0) {
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/wallpaper/queryCategoryList")

        HttpClient2.newRequest(url)
            .addParam("wallpaperType", wallpaperType)
            .execute(object : IResponse<ArrayList<CategoryBean>?> {
                // The body is typed nullable here, and a null body becomes an empty list, so
                // HomeInterface always gets a list. Unlike the tab list, this call is not posted
                // to the main thread.
                override fun onSuccess(response: ArrayList<CategoryBean>?) {
                    if (baseView is HomeInterface) {
                        (baseView as HomeInterface).performHomeCategoryInfo(response ?: ArrayList())
                    }
                }

                // Failure goes to baseView whatever its type, then an analytics event.
                // wallpaperType 0 is reported under the home page name, and any other value under
                // the static wallpaper page name.
                override fun onFailure(code: String, msg: String) {
                    baseView?.postError()

                    // 埋点：分类列表异常
                    val pageName = if (wallpaperType == 0) "首页" else "静态壁纸"
                    AnalyticsEventHelper.trackEvent(
                        "wallpaper",
                        AnalyticsEventHelper.buildEventJson("壁纸1.0", pageName, "分类请求异常", "自动触发")
                    )
                }
            })
    }

    /**
     * 壁纸列表数据
     *
     * @param categoryId 分类id
     * @param pageNo     页码
     * @param pageSize   页截取
     */
    fun loadHomeTabList(
        categoryId: Int,
        pageNo: Int,
        pageSize: Int = 10,
        wallpaperType: Int = 0,
        extra: String? = ""
    ) {
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/wallpaper/queryWallpaperListByCategory")

        HttpClient2.newRequest(url)
            .addParam("categoryId", categoryId)
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .addParam("wallpaperType", wallpaperType)
            .execute(object : IResponse<ArrayList<WallPaperBean>> {
                override fun onSuccess(response: ArrayList<WallPaperBean>) {
                    // The type is checked before posting, and again on the main thread, where
                    // baseView is read again. A view that is gone or no longer a
                    // HomeTabInterface by then receives nothing.
                    if (baseView is HomeTabInterface) {
                        postToMainThread {
                            (baseView as? HomeTabInterface)?.performHomeTabListData(response)
                        }
                    }
                }

                // The analytics event is sent before postError, the reverse of loadCategories. It
                // carries the caller's extra string as a fifth field, and a null extra is sent as
                // an empty string.
                override fun onFailure(code: String, msg: String) {
                    // 埋点：Tab列表异常
                    val pageName = if (wallpaperType == 0) "首页" else "静态壁纸"
                    val extraParam = extra ?: ""
                    AnalyticsEventHelper.trackEvent(
                        "wallpaper",
                        AnalyticsEventHelper.buildEventJson(
                            "壁纸1.0",
                            pageName,
                            "内容请求异常",
                            "自动触发",
                            extraParam
                        )
                    )
                    baseView?.postError()
                }
            })
    }

    /**
     * 获取热门tab（热门栏目）
     */
    fun loadHotTags(wallpaperType: Int = 0) {
        // Both hot requests share hotListener. This one delivers through execHotTag, and a failure
        // of either request reaches the same postError with nothing to tell them apart.
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/hot/tag")

        HttpClient2.newRequest(url)
            .addParam("wallpaperType", wallpaperType)
            .execute(object : IResponse<ArrayList<TagGroupBean>> {
                override fun onSuccess(response: ArrayList<TagGroupBean>) {
                    hotListener?.execHotTag(response)
                }

                override fun onFailure(code: String, msg: String) {
                    hotListener?.postError()
                }
            })
    }

    /**
     * 获取热门tab下列表数据（热门标签）
     */
    fun loadHotColumns(wallpaperType: Int = 0) {
        // Same shape as loadHotTags, but the list goes to execHotListData instead.
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/hot/column")

        HttpClient2.newRequest(url)
            .addParam("wallpaperType", wallpaperType)
            .execute(object : IResponse<ArrayList<TagGroupBean>> {
                override fun onSuccess(response: ArrayList<TagGroupBean>) {
                    hotListener?.execHotListData(response)
                }

                override fun onFailure(code: String, msg: String) {
                    hotListener?.postError()
                }
            })
    }

    /**
     * 用户反馈
     *
     * @param feedbackContent 反馈内容
     * @param feedbackType    反馈类型
     */
    fun submitFeedback(feedbackContent: String, feedbackType: Int = 0) {
        // The response body is typed Any? and ignored. Success only tells a SuggestInterface view,
        // on the main thread; failure calls baseView.postError without a thread hop.
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/wallpaper/addUserFeedback")

        HttpClient2.newRequest(url)
            .addParam("feedbackContent", feedbackContent)  // 反馈内容
            .addParam("feedbackType", feedbackType)        // 反馈类型
            .execute(object : IResponse<Any?> {
                override fun onSuccess(response: Any?) {
                    if (baseView is SuggestInterface) {
                        postToMainThread {
                            (baseView as? SuggestInterface)?.postSuggestSuccessful()
                        }
                    }
                }

                override fun onFailure(code: String, msg: String) {
                    baseView?.postError()
                }
            })
    }

    /***根据标签加载壁纸*/
    fun loadTagWallpapers(id: Int, pageNo: Int, pageSize: Int = 26, wallpaperType: Int = 0) {
        // The default page size is 26 here, against 10 for the other paged wallpaper lists, so
        // callers that page by size should pass it explicitly.
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/hot/more")

        HttpClient2.newRequest(url)
            .addParam("id", id)
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .addParam("wallpaperType", wallpaperType)
            .execute(object : IResponse<ArrayList<WallPaperBean>> {
                override fun onSuccess(response: ArrayList<WallPaperBean>) {
                    tagListener?.execListDataByTag(response)
                }

                override fun onFailure(code: String, msg: String) {
                    tagListener?.postError()
                }
            })
    }

    // Gravity (3D) wallpapers
    var gravityView: GravityView? = null

    /**
     * One of three attachView overloads told apart by parameter type. A bare null argument is
     * ambiguous between them, so clearing needs a typed null or a direct write to the field.
     */
    fun attachView(view: GravityView?) {
        gravityView = view
    }

    /**
     * One page of gravity wallpapers for the attached view; a failure reaches it as the code the
     * server answered (-1 when that is not a number).
     */
    fun loadGravity(pageNo: Int, pageSize: Int = 10) {
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/gravity/loadGravity")

        HttpClient2.newRequest(url)
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .execute(object : IResponse<ArrayList<GravityBean>> {
                override fun onSuccess(response: ArrayList<GravityBean>) {
                    gravityView?.showList(response)
                }

                override fun onFailure(code: String, msg: String) {
                    // For example, code "500" reaches the view as 500, while "" or "E01" fails
                    // toIntOrNull and is sent as -1.
                    gravityView?.showError(code.toIntOrNull() ?: -1)
                }
            })
    }

    // Daily recommend
    var dayRecommendView: DayRecommendView? = null

    /** Attaches the daily recommend page and asks it for its first page. */
    fun attachDayRecommendView(view: DayRecommendView?) {
        dayRecommendView = view
        // The field is set before fetchPage, so any request the view starts from there already
        // finds it attached. A null view is stored and nothing is fetched.
        view?.fetchPage()
    }

    /** Page pageNo of the recommended days, newest first; a failure reaches the view as the server's code (-1 when not a number). */
    fun loadDayRecommend(pageNo: Int, pageSize: Int = 3) {
        // The page size defaults to 3, smaller than the other paged requests.
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/recommend/loadDayRecommend")

        HttpClient2.newRequest(url)
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .execute(object : IResponse<DayRecommendListBean> {
                override fun onSuccess(response: DayRecommendListBean) {
                    dayRecommendView?.onLoadSuccess(response)
                }

                override fun onFailure(code: String, msg: String) {
                    dayRecommendView?.onError(code.toIntOrNull() ?: -1)
                }
            })
    }

    // Popular recommend
    var popularView: PopularRecommendView? = null

    /**
     * Unlike the day recommend and user info attach methods, this one starts no load; loadData
     * must be called separately.
     */
    fun attach(view: PopularRecommendView?) {
        popularView = view
    }

    /** The popular video wallpapers for the attached page; a failure shows its empty view with the server's code. */
    fun loadData() {
        // Sends no parameters; every call asks for the same whole recommendation set.
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/recommend/loadData")

        HttpClient2.newRequest(url)
            .execute(object : IResponse<PopularRecommendBean> {
                override fun onSuccess(response: PopularRecommendBean) {
                    popularView?.showRecommendData(response)
                }

                override fun onFailure(code: String, msg: String) {
                    popularView?.showEmptyView(code.toIntOrNull() ?: -1)
                }
            })
    }

    // User info
    var userInfoView: UserInfoView? = null

    /** Attaches the user info page and asks it to load. */
    fun attachView(view: UserInfoView?) {
        userInfoView = view
        // Like attachDayRecommendView, the view is stored first and then asked to load.
        view?.loadUserInfo()
    }

    /** The user's age and gender and the ages to pick from; kept in UserInfoCache. */
    fun loadUserInfo() {
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/user/loadUserInfo")

        HttpClient2.newRequest(url)
            .execute(object : IResponse<UserInfoBean> {
                override fun onSuccess(response: UserInfoBean) {
                    // The cache is written before the view is shown, so the view can read
                    // UserInfoCache already updated. On failure the cache keeps its previous
                    // value.
                    UserInfoCache.userInfo = response
                    userInfoView?.showUserInfo(response)
                }

                override fun onFailure(code: String, msg: String) {
                    userInfoView?.clearUserInfo(code.toIntOrNull() ?: -1)
                }
            })
    }

    // Hot subjects (paged)
    var homeView: HomeView? = null

    fun attachView(view: HomeView?) {
        homeView = view
    }

    /**
     * One page of hot subjects (tag groups with their wallpapers) for the attached view. An empty page
     * goes to onDataEmpty when the view shows an empty state, else to onTagGroupsLoaded like any page;
     * a failure reaches it as the code the server answered (-1 when that is not a number).
     */
    fun loadHotList(pageNo: Int, pageSize: Int, wallpaperType: Int = 0) {
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/hot/loadHotList")

        HttpClient2.newRequest(url)
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .addParam("wallpaperType", wallpaperType)
            .execute(object : IResponse<ArrayList<TagGroupBean>> {
                override fun onSuccess(response: ArrayList<TagGroupBean>) {
                    // With no view attached, the page is dropped.
                    val view = homeView ?: return
                    // An empty page with the empty view enabled goes to onDataEmpty. An empty page
                    // with it disabled, and any non-empty page, go to onTagGroupsLoaded.
                    if (response.isEmpty() && view.isEmptyViewEnabled()) {
                        view.onDataEmpty(response)
                    } else {
                        view.onTagGroupsLoaded(response)
                    }
                }

                override fun onFailure(code: String, msg: String) {
                    homeView?.onLoadFailed(code.toIntOrNull() ?: -1)
                }
            })
    }
}
