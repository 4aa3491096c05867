/*
 * Drives a full-screen, vertically paging wallpaper detail screen. It fills a RecyclerView with
 * the presenter's wallpaper list, snaps it with a PagerSnapHelper, and asks MediaPlayerHelper to
 * play whichever page settles fully on screen. Each idle scroll also sends analytics and reports
 * the settled item. It counts slides so that, after a configured number, an ad is loaded into that
 * page's ad container while sound is muted. User actions go to the presenter, and results return
 * as main-thread EventBus events that patch item counts, resume playback or finish setting a
 * wallpaper; attachView must run before onCreate.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.telmeno.core.base.utils.log.LogUtils
import com.obraren.tool.network.response.IResponse
import com.dalritro.pipi.wallpaper.MyActivityLifeCycleCallBack
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.MediaPlayerHelper
import com.dalritro.pipi.wallpaper.detail.elment.SettingCallDialog
import com.dalritro.pipi.wallpaper.detail.model.ChanceBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionReporter
import unnamed.ActivityActionEvent
import unnamed.AdConfigManager
import unnamed.AdManager
import unnamed.AdWorkerHolder
import unnamed.AnalyticsEventHelper
import unnamed.DetailPresenterContract
import unnamed.DetailContractView
import unnamed.DetailPresenter
import unnamed.DialogKit
import unnamed.DownloadFinishEvent
import unnamed.HttpClient2
import unnamed.LiveWallpaperHelper
import unnamed.ReportParams
import unnamed.SetWallpaperEvent
import unnamed.WallPaperChangeEvent
import unnamed.WallPaperEvent
import java.io.File

/**
 * Holds lateinit activity and adapter, so every method other than attachView assumes onCreate has
 * already run.
 */
class DetailView : DetailContractView {

    /**
     * Also read by the event handlers; it is built in initViews before EventBus registration, so
     * no handler can see it uninitialised.
     */
    lateinit var adapter: DetailAdapter
    private lateinit var activity: AppCompatActivity
    /**
     * Stays null until attachView; every read uses ?., so without a presenter the page list is
     * empty and labels are empty strings instead of crashing.
     */
    private var presenter: DetailPresenter? = null
    /**
     * Copied from presenter.startIndex. 0 is reported as "动态" and any other value as "静态", and the
     * value also picks the ad position id and the result dialog type.
     */
    var wallpaperType = 0
    /**
     * Set by onStop and consumed by onStart, so playback is resumed only after a stop, not on the
     * first start.
     */
    var pausedByStop = false

    /** 当前上下滑切换的次数*/
    var slideCount = 0
    /**
     * Wallpaper the user tried to set while its file was still downloading; matched by id when a
     * downloaded event arrives.
     */
    private var pendingWallpaper: WallPaperBean? = null
    /**
     * -1 until a downloading event is seen; afterwards 0 selects the live-wallpaper path and any
     * other value the save-and-dialog path.
     */
    private var pendingType = -1

    /** 当前滑到的页面*/
    var currentPosition = 0

    override fun onCreate(activity: AppCompatActivity) {
        LogUtils.logi("detail_log", "DetailView onCreate")
        this.activity = activity
        // initViews reads the presenter's data, so attachView must already have been called or the
        // list starts empty.
        initViews()

        // 上报详情页曝光
        val categoryName = presenter?.category?.name ?: ""
        val wpTypeStr = if (wallpaperType == 0) "动态" else "静态"
        val pageTitle = presenter?.pageTitle ?: ""
        // Exposure event for the detail page, tagged with category name, the 动态/静态 label and the
        // entry page title; empty strings are sent when the presenter is absent.
        AnalyticsEventHelper.trackEvent(
            "wallpaper",
            AnalyticsEventHelper.buildEventJson(
                "壁纸1.0",
                "详情页",
                action = "曝光",
                content = categoryName,
                object_state = wpTypeStr,
                activity_enter = pageTitle
            )
        )
        // Registered last so the handlers below only fire once the adapter and views exist.
        EventBus.getDefault().register(this)
    }

    override fun attachView(p: DetailPresenterContract) {
        // Unchecked cast: any other DetailPresenterContract implementation throws
        // ClassCastException here.
        presenter = p as DetailPresenter
    }

    private fun initViews() {
        val list = ArrayList<WallPaperBean>()
        val dataBean = presenter?.dataBean
        val wallpapers = dataBean?.wallPapers
        wallpaperType = presenter?.startIndex ?: 0
        Log.d("tag_wallpaper", "获取到上页的数据： $wallpapers")
        val position = dataBean?.position
        // A null wallpaper list becomes an empty page list instead of failing.
        list.addAll(wallpapers ?: ArrayList())
        adapter =
            DetailAdapter(activity, wallpaperType, presenter?.pageTitle ?: "", presenter?.fromPage)
        // MediaPlayerHelper keeps this adapter and later plays by position, so it is handed over
        // before any requestPlay call.
        MediaPlayerHelper.setAdapter(adapter)
        adapter.attachView(this)
        var layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).adapter = adapter
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager = layoutManager
        // Makes every swipe settle on exactly one full-height page, which the later
        // findFirstCompletelyVisibleItemPosition lookups depend on.
        var snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(activity.findViewById<RecyclerView>(R.id.detailRecyclerView))
        adapter.setNewInstance(list)
        // Falls back to page 0 when the incoming data carries no position.
        currentPosition = position ?: 0

        activity.findViewById<RecyclerView>(R.id.detailRecyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Forwards raw scroll state to the adapter; the listener below is registered
                    // separately, so both run on every state change.
                    adapter.onScrollStateChanged(recyclerView, newState)
                }
            })

        activity.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finishWithReport()
        }

        activity.findViewById<RecyclerView>(R.id.detailRecyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // All the work below runs only when scrolling stops, once per settled swipe.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 上报滑动上下切切壁纸
                        val catName = presenter?.category?.name ?: ""
                        val wpTs = if (wallpaperType == 0) "动态" else "静态"
                        val pt = presenter?.pageTitle ?: ""
                        AnalyticsEventHelper.trackEvent(
                            "wallpaper",
                            AnalyticsEventHelper.buildEventJson(
                                "壁纸1.0",
                                "详情页",
                                action = "滑动",
                                content = catName,
                                object_state = wpTs,
                                activity_enter = pt
                            )
                        )

                        var mLayoutManager: LinearLayoutManager =
                            activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager as LinearLayoutManager
                        // Returns RecyclerView.NO_POSITION (-1) when no page is fully visible; the
                        // adapter.data lookup further down then throws and is swallowed.
                        var findFirstVisibleItemPosition =
                            mLayoutManager.findFirstCompletelyVisibleItemPosition()
                        currentPosition = findFirstVisibleItemPosition
                        Log.d("tag_wallpaper", "当前滑动的位置： $currentPosition")
                        MediaPlayerHelper.requestPlay(activity, currentPosition)
                        //达到设置次数，并且广告开关已经打开
                        if (AdManager.isFeatureOpen(268) &&
                            (slideCount >= (AdConfigManager.adConfig?.wallpaperDetailSlideInterval
                                ?: Int.MAX_VALUE))
                        ) {
                            slideCount = 0
                            // Ad position id is chosen by wallpaperType.
                            val posId =
                                if (wallpaperType == 0) "20003" else "22006"
                            var startAdWorker = AdWorkerHolder(posId)

                            startAdWorker.setDescription("详情页n出1广告")
                            startAdWorker.setAdWorker(
                                AdWorker(
                                    activity,
                                    SceneAdRequest(startAdWorker.adId),
                                    null,
                                    object : SimpleAdListener() {
                                        // Sound is muted as soon as an ad loads and is restored by
                                        // the failure, show-failure and close callbacks;
                                        // onAdShowed and onVideoFinish leave it as it is.
                                        override fun onAdLoaded() {
                                            MediaPlayerHelper.mute()
                                            Log.d(
                                                "tag_wallpaper",
                                                startAdWorker.getDescription() + " 请求成功"
                                            )

                                            //展示广告
                                            var mLayoutManager: LinearLayoutManager =
                                                activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager as LinearLayoutManager
                                            // Page is looked up again at load time, since the user
                                            // may have swiped while the ad loaded; if that page
                                            // has no holder in holderMap, the banner container
                                            // passed on is null.
                                            val findFirstVisibleItemPosition =
                                                mLayoutManager.findFirstCompletelyVisibleItemPosition()
                                            val flDetailAd = MediaPlayerHelper.holderMap[findFirstVisibleItemPosition]?.holder?.itemView?.findViewById<FrameLayout>(
                                                R.id.flDetailAd
                                            )
                                            flDetailAd?.visibility = View.VISIBLE
                                            var bannerAdWorkerParams = AdWorkerParams()
                                            bannerAdWorkerParams.bannerContainer = flDetailAd
                                            startAdWorker.show(
                                                activity,
                                                bannerAdWorkerParams
                                            )

                                        }


                                        override fun onAdFailed(msg: String) {
                                            Log.d(
                                                "tag_wallpaper",
                                                startAdWorker.getDescription() + " 请求失败"
                                            )
                                            MediaPlayerHelper.unmute()

                                        }

                                        override fun onAdShowed() {

                                        }

                                        override fun onAdShowFailed() {
                                            MediaPlayerHelper.unmute()
                                        }

                                        override fun onAdClosed() {
                                            MediaPlayerHelper.unmute()
                                        }

                                        override fun onVideoFinish() {

                                        }


                                    }
                                )
                            )

                            // Loading is asynchronous; the ad is only displayed from onAdLoaded.
                            startAdWorker.load()
                        } else {
                            slideCount += 1
                        }
                        // Reports the settled item with action code 4; any failure, such as index
                        // -1, is ignored.
                        try {
                            val wallpaperBean = adapter.data[currentPosition]
                            val actionReporter = ActionReporter()
                            actionReporter.report(4, wallpaperBean.id)
                        } catch (e: Exception) {
                        }
                        // Toasts once the final item is the last fully visible page, e.g.
                        // itemCount 10 and last visible position 9.
                        if (mLayoutManager.findLastCompletelyVisibleItemPosition() == mLayoutManager.itemCount - 1) {
                            ToastUtils.showShort("已经是最后一个啦")
                        }
                    }
                }
            })
        // Jumps to the incoming position and requests playback directly rather than waiting for a
        // scroll-idle event.
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).scrollToPosition(currentPosition)
        MediaPlayerHelper.requestPlay(activity, currentPosition)
    }


    override fun onDestroy() {
        // Unregisters before releasing the player so no event handler asks a released player to
        // play.
        EventBus.getDefault().unregister(this)
        MediaPlayerHelper.release()
    }

    override fun onResume() {

    }

    override fun onStart() {
        if (pausedByStop) {
            pausedByStop = false
            // Resume is skipped while a pop ad is pending; pausedByStop is still cleared, so a
            // later onStart will not resume either.
            if (!MyActivityLifeCycleCallBack.isNeedPopAd()) {
                MediaPlayerHelper.play()
            }
        }

    }

    override fun onStop() {
        pausedByStop = true
        MediaPlayerHelper.playerReady = true
        MediaPlayerHelper.pause()
    }


    fun downloadWallpaper(data: WallPaperBean) {
        // Only forwards the id with action code 3; no local state changes here.
        presenter?.submitAction(3, data.id)
    }

    /**
     * 分享
     */
    fun share(data: WallPaperBean) {
        // Forwards the id with action code 2; nothing is updated locally.
        presenter?.submitAction(2, data.id)
    }

    /**
     * 收藏 or 取消收藏
     */
    fun toggleCollect(data: WallPaperBean) {
        // Picks cancel or submit from the bean's current flag; the bean itself is not touched
        // here, and the flag and count change in onMessageEvent(WallPaperChangeEvent).
        if (data.collectStatus) {
            presenter?.cancelAction(0, data.id)
        } else {
            presenter?.submitAction(0, data.id)
        }

    }

    /**
     * 点赞 or 取消点赞
     */
    fun toggleLike(data: WallPaperBean) {
        // Same pattern as toggleCollect, using action code 1 and likeStatus.
        if (data.likeStatus) {
            presenter?.cancelAction(1, data.id)
        } else {
            presenter?.submitAction(1, data.id)
        }

    }

    /**
     * eventbus 监听 互动成功刷新item数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: WallPaperChangeEvent) {
        // Searches only holders currently in holderMap, so a wallpaper without a bound holder is
        // left unchanged and position stays -1. Only the first matching holder is updated, e.g.
        // likeNum 7 becomes 8 on a like event.
        val holderMap = MediaPlayerHelper.holderMap
        var position: Int = -1

        for (key in holderMap.keys) {
            val vh = holderMap[key] ?: continue
            val data = vh.wallPaperBean
            if (data.id != message.wallpaperId()) continue
            position = key
            if (message.isCollect()) {
                data.collectNum = data.collectNum + 1
                data.collectStatus = true
                ToastUtils.showShort("收藏成功")
            } else if (message.isLike()) {
                data.likeNum = data.likeNum + 1
                data.likeStatus = true
                ToastUtils.showShort("点赞成功")
            } else if (message.isCancelCollect()) {
                data.collectNum = data.collectNum - 1
                data.collectStatus = false
                ToastUtils.showShort("取消收藏")
            } else if (message.isCancelLike()) {
                data.likeNum = data.likeNum - 1
                data.likeStatus = false
                ToastUtils.showShort("取消点赞")
            }
            break
        }

        // Called even when nothing matched, in which case the position passed is -1.
        adapter.refreshItem(position)

    }

    /**
     * 设置壁纸
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SetWallpaperEvent) {
        //设置壁纸成功
        if (message.isSuccess()) {
            // On success the displayed bean is submitted with action code 3; a missing holder
            // makes the !! throw, which the catch swallows, and the request below still runs.
            try {
                val mLayoutManager =
                    activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager as LinearLayoutManager
                val findFirstVisibleItemPosition =
                    mLayoutManager.findFirstCompletelyVisibleItemPosition()
                downloadWallpaper(MediaPlayerHelper.holderMap[findFirstVisibleItemPosition]?.wallPaperBean!!)
            } catch (e: Exception) {

            }
            // Requests a decrement of the remaining chances; the result dialog appears only from
            // onSuccess, and onFailure does nothing.
            HttpClient2.request(ReportParams.buildUrl("innovate-wallpaper-service/api/account/reduceNum"))
                .execute(object : IResponse<ChanceBean> {
                    override fun onSuccess(data: ChanceBean?) {
                        Log.d("tag_wallpaper", "设置成功")
                        val residueNum = data?.residueNum ?: 0
                        val sum = data?.sum ?: 0
                        var hint = ""
                        // Hint example: sum 5 and residueNum 2 give "已使用3次,剩余2次". If feature 269
                        // is open and residueNum is 0, or the config is inactive, the hint stays
                        // empty.
                        if (AdConfigManager.isActive()) {
                            if (!AdManager.isFeatureOpen(269)) {
                                hint = "免费机会：已使用${sum - residueNum}次,剩余${residueNum}次"
                            } else if (residueNum > 0) {
                                hint = "免费机会：已使用${sum - residueNum}次,剩余${residueNum}次"
                            }
                        }

                        AnalyticsEventHelper.trackEvent(
                            "wallpaper",
                            AnalyticsEventHelper.buildEventJson(
                                "壁纸1.0",
                                "设置成功弹窗",
                                action = "曝光",
                                content = presenter?.category?.name ?: "",
                                object_state = if (wallpaperType == 0) "动态" else "静态"
                            )
                        )

                        // Persistent count of successful sets, raised once per successful
                        // response, e.g. a stored 4 becomes 5.
                        var setCount = SPUtils.getInstance().getInt("SET_WALLPAPER_COUNT", 0)
                        setCount += 1
                        Log.d("tag_wallpaper", "当前的设置壁纸次数： $setCount")
                        SPUtils.getInstance().put("SET_WALLPAPER_COUNT", setCount)
                        // Non-cancelable result dialog typed by wallpaperType, carrying the
                        // computed hint, which may be empty.
                        DialogKit.DialogBuilder(activity)
                            .setCancelable(false)
                            .setDialog(SettingCallDialog(activity, wallpaperType).setHintInfo(hint)).show()
                    }

                    override fun onFailure(resultCode: String, resultMsg: String) {

                    }

                })

        }


    }

    /**
     * 下载后收到通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: DownloadFinishEvent) {
        try {
            val data = message.wallpaperBean()
            //判断这个互动的壁纸是否是当前页面的壁纸
            val mLayoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
            val findFirstVisibleItemPosition =
                mLayoutManager.findFirstCompletelyVisibleItemPosition()
            val currentBean =
                adapter.data[findFirstVisibleItemPosition]
            //如果这个互动的壁纸是当前列表第一页展示的列表，并且该position的地方也出现同样的数据，就播放.避免后面出现的重复数据
            if (data.id == currentBean.id) {
                // Plays only when the finished download is the page on screen, so the same
                // wallpaper appearing again further down does not trigger playback.
                Log.d("tag_wallpaper", "接收到下载完成通知， 且匹配当前显示： 执行播放逻辑： ${data.designer}")
                //当前位置也同样是互动的壁纸
                MediaPlayerHelper.requestPlay(activity, findFirstVisibleItemPosition)
            }
        } catch (e: java.lang.Exception) {
        }

    }

    /**
     * 壁纸下载后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: WallPaperEvent) {
        try {
            // Every event that is not a downloading one hides the progress overlay, including the
            // downloaded event handled next.
            if (message.isDownloading()) {
                pendingWallpaper = message.wallpaper()
                pendingType = message.type
                activity.findViewById<RelativeLayout>(R.id.detailProgress).visibility =
                    View.VISIBLE
                Log.d(
                    "tag_wallpaper",
                    "壁纸被设置时仍然在下载  壁纸： ${pendingWallpaper?.designer}"
                )
            } else
                activity.findViewById<RelativeLayout>(R.id.detailProgress).visibility =
                    View.GONE

            if (message.isDownloaded()) {
                val wallpaper = message.wallpaper()
                // Only the pending wallpaper triggers setting; other finished downloads just hide
                // the overlay.
                if (pendingWallpaper != null && pendingWallpaper?.id == wallpaper.id) {
                    Log.d("tag_wallpaper", "当前被设置的壁纸下载完成  壁纸： ${pendingWallpaper?.designer}")
                    // Cleared before the file check, so a missing local file drops the request
                    // silently.
                    pendingWallpaper = null
                    val localFilePath = AdManager.getVideoPath(activity, wallpaper)
                    if (File(localFilePath).exists()) {
                        // pendingType 0 sets a live wallpaper through LiveWallpaperHelper with a
                        // no-op result callback; any other type saves the bean to ChargeManager
                        // and shows the dialog with type 2.
                        if (pendingType == 0) {
                            LiveWallpaperHelper.setWallpaperFromActivity(
                                localFilePath,
                                activity,
                                1,
                                EmptyActivityCallback()
                            )
                        } else {
                            ChargeManager.saveBean(wallpaper)
                            DialogKit.DialogBuilder(activity)
                                .setCancelable(false)
                                .setDialog(SettingCallDialog(activity, 2).setHintInfo("")).show()
                        }
                    }
                }
            }

        } catch (e: java.lang.Exception) {
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ActivityActionEvent) {
        // Resumes playback only when this activity is the topmost BaseActivity, so events raised
        // while another screen is on top do not start playback behind it.
        if (activity is BaseActivity) {
            if (activity == BaseActivity.getTopActivity()) {
                MediaPlayerHelper.requestPlay(activity, currentPosition)
            }
        }
    }


    /**
     * No-op result callback handed to LiveWallpaperHelper when nothing has to happen after the
     * wallpaper flow returns.
     */
    class EmptyActivityCallback : LiveWallpaperHelper.ActivityResultCallback {
        override fun onActivityResult(activity: Activity?) {
        }

    }

    /**
     * Close-button handler: sends the back-click event first, then finishes the activity.
     */
    private fun finishWithReport() {
        AnalyticsEventHelper.trackEvent(
            "wallpaper",
            AnalyticsEventHelper.buildEventJson("壁纸1.0", "详情页", "返回", "点击")
        )
        activity.finish()
    }
}
