/*
 * Binds each wallpaper in the detail list to a DetailViewHolder and drives the actions on it:
 * download, set as wallpaper, set as charging animation, collect and like. convert fills the
 * views, wires the click listeners and records the holder with its bean in
 * MediaPlayerHelper.holderMap by layout position, which refreshItem later reads back. When
 * AdConfigManager is active, download and set-wallpaper clicks first ask the server for the
 * remaining chance count. With none left, a dialog offers an ad, and the ad's close or
 * load-failure callback continues to the permission check, the download or the wallpaper call.
 * Collect and like are passed to the DetailView given through attachView, so attachView must run
 * before those buttons can be clicked, and Glide is paused while the list scrolls.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.Manifest
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.telmeno.core.base.utils.log.LogUtils
import com.obraren.tool.network.response.IResponse
import com.dalritro.pipi.wallpaper.MyActivityLifeCycleCallBack
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.postToMainThread
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.charge.PermissionForChargeActivity
import com.dalritro.pipi.wallpaper.detail.MediaPlayerHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.elment.NoChanceDialog
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingCallDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.detail.model.ChanceBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import java.io.File
import org.greenrobot.eventbus.EventBus
import unnamed.AdConfigManager
import unnamed.AdManager
import unnamed.AdWorkerHolder
import unnamed.AnalyticsEventHelper
import unnamed.DetailPresenter
import unnamed.DialogKit
import unnamed.DownloadHelper
import unnamed.HttpClient2
import unnamed.LiveWallpaperHelper
import unnamed.ReportParams
import unnamed.ScrollStateListener
import unnamed.WallPaperDownloadManager
import unnamed.WallPaperEvent
import unnamed.SetWallpaperEvent

/**
 * fromPageInfo is sent with every click analytics event, and fromPage equal to "charge" switches
 * every item to the charge button group. belongType is read again at each bind and each click, so
 * changing it affects later bindings and clicks, but not visibility already applied to bound
 * views.
 */
class DetailAdapter(val activity: AppCompatActivity,
                    var belongType: Int = 0, // 0 动态壁纸  1 静态壁纸
                    var fromPageInfo: String="",
                    var fromPage: String? = "") : BaseQuickAdapter<WallPaperBean, DetailViewHolder>
    (R.layout.layout_wallpaper_detail), ScrollStateListener{

    /**
     * Receives the collect and like toggles and the share call after a download; reading it before
     * attachView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var viewImpl: DetailView
    /**
     * Set true on the first drag or settle event and cleared on idle, so that the idle branch
     * resumes Glide only after this listener has paused it.
     */
    private var isScrolling = false

    fun attachView(viewImpl: DetailView) {
        this.viewImpl = viewImpl
    }

    /**
     * Runs on every bind, including rebinds of recycled holders. Views are filled before listeners
     * are attached, and the holder is registered last under its current layoutPosition. A recycled
     * holder gets a new key, while its old key can still point at it, which is why refreshItem
     * checks that the holder's position still matches.
     */
    override fun convert( holder: DetailViewHolder, item: WallPaperBean) {
        Log.d("tag_detail", "DetailAdapter -> convert -> holder: ${holder.hashCode()}")
        //初始化视图
        initViews(holder, item)
        //初始化事件监听
        initListener(holder, item)
        //监听item的position
        MediaPlayerHelper.holderMap[holder.layoutPosition] = MediaPlayerHelper.VideoBean(holder, item)
    }

    /**
     * 初始化item视图,不包含RecyclerView
     */
    private fun initViews(holder: DetailViewHolder, wallPaperBean: WallPaperBean) {
        // Charge-style pages show only the charge group. Otherwise the common group is shown, and
        // the charge icon and its label are hidden for static wallpapers and shown for dynamic
        // ones; any other belongType leaves those two views as they were.
        when (isChargeStyle()) {
            true -> {
                holder.getView<Group>(R.id.styleCommon).visibility = View.GONE
                holder.getView<Group>(R.id.styleCharge).visibility = View.VISIBLE
            }
            else -> {
                holder.getView<Group>(R.id.styleCommon).visibility = View.VISIBLE
                holder.getView<Group>(R.id.styleCharge).visibility = View.GONE
                //0 动态 ， 1 静态
                if (this@DetailAdapter.belongType == 1) {
                    holder.getView<ImageView>(R.id.ivCharge).visibility = View.GONE
                    holder.getView<TextView>(R.id.tvCharge).visibility = View.GONE
                } else if (this@DetailAdapter.belongType == 0) {
                    holder.getView<ImageView>(R.id.ivCharge).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tvCharge).visibility = View.VISIBLE
                }
            }
        }

        // Counts, icons, tags and title come first, because refreshItem reuses initDynamicView
        // alone for partial updates.
        initDynamicView(holder, wallPaperBean)
        // The player is set to zoom, cropping the video to fill the item instead of letterboxing
        // it, and its built-in playback controller is switched off.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
                .resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController =
            false

        // The preview is loaded as a Bitmap into DetailImageTarget rather than straight into the
        // view, so that static wallpapers can follow it with the first imageGroup image, using the
        // preview as placeholder.
        holder.ivDetail.visibility = View.VISIBLE
        Glide.with(context)
            .asBitmap()
            .load(wallPaperBean.wallpaperImg)
            .into(DetailImageTarget(holder, this@DetailAdapter, wallPaperBean))
    }

    /**
     * True only for the exact string "charge"; a null or empty fromPage gives false.
     */
    private fun isChargeStyle(): Boolean {
        return fromPage == "charge"
    }

    /**
     * 初始化动态壁纸信息
     */
    private fun initDynamicView(holder: DetailViewHolder, wallPaperBean: WallPaperBean) {
        // Static wallpapers get the progress overlay hidden on every bind and every refreshItem
        // call; for dynamic ones its visibility is left untouched here.
        if (belongType == 1) {
            holder.getView<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
        }
        // Counts of 10000 or more are divided by 10000, formatted with two decimals and suffixed
        // with 万. For example 123456 becomes 12.3456 before formatting, while 9999 is shown as is;
        // the like count below follows the same rule.
        holder.tvCollect.text = wallPaperBean.collectNum.let {
            if (it>=10000){
                NumberUtils.format(it/10000f,2)+"万"
            }else{
                it.toString()
            }
        }
        holder.tvLike.text = wallPaperBean.likeNum.let {
            if (it>=10000){
                NumberUtils.format(it/10000f,2)+"万"
            }else{
                it.toString()
            }
        }
        // Icons follow the current collectStatus and likeStatus flags, so calling refreshItem
        // after a toggle updates them without rebinding the whole item.
        if (wallPaperBean.collectStatus) {
            holder.getView<ImageView>(R.id.ivCollect).setImageResource(R.mipmap.ic_wallpaper_col)
        } else {
            holder.getView<ImageView>(R.id.ivCollect).setImageResource(R.mipmap.ic_detail_collect)
        }
        if (wallPaperBean.likeStatus) {
            holder.getView<ImageView>(R.id.ivLike).setImageResource(R.mipmap.ic_wallpaper_like)
        } else {
            holder.getView<ImageView>(R.id.ivLike).setImageResource(R.mipmap.ic_detail_like)
        }
        Log.d("tag_detail", "执行更新   " + holder.layoutPosition)
        holder.getView<TextView>(R.id.tv_author).text = "@" + wallPaperBean.designer
        // The tag row starts invisible on every bind and becomes visible only when parsing yields
        // at least one tag; a null tags field keeps it invisible.
        val rvTag = holder.itemView.findViewById<RecyclerView>(R.id.rcvDetailTag)
        rvTag.visibility = View.INVISIBLE
        // tags is a bracketed list string. The brackets are stripped, the rest is split on commas,
        // and each piece loses its first and last character. Example: ["sea","sky"] becomes
        // "sea","sky", then the pieces "sea" and "sky", then sea and sky. An empty list "[]"
        // leaves one empty piece, and substring(1, -1) on it throws, so the catch keeps the row
        // hidden.
        wallPaperBean.tags?.let { tags ->
            val tagStr = tags.replace("[","").replace("]","")
            try {
                var tagList = mutableListOf<String>()
                tagStr.split(",").forEach {
                    tagList.add(it.substring(1,it.length-1))
                }
                if (tagList.size > 0) {
                    rvTag.visibility = View.VISIBLE
                    // A new TagAdapter and FlexboxLayoutManager are created on every bind; tags
                    // run left to right and wrap onto new rows starting at the left edge.
                    val tagAdapter = TagAdapter()
                    val flexboxLayoutManager = FlexboxLayoutManager(activity)
                    flexboxLayoutManager.flexDirection = FlexDirection.ROW
                    flexboxLayoutManager.flexWrap = FlexWrap.WRAP
                    flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
                    rvTag.layoutManager = flexboxLayoutManager
                    rvTag.adapter = tagAdapter
                    tagAdapter.setNewInstance(tagList)
                }
            }catch (e:Exception){
                //标签格式不对时不展示标签
            }
        }

        holder.getView<TextView>(R.id.tvDesc).text = wallPaperBean.wallpaperName
    }

    /**
     * 刷新某个页面
     *
     * 只更新部分字段
     *
     */
    fun refreshItem(pos: Int){
        // Updates only counts, icons, tags and title of the item at pos, leaving the player and
        // image alone. The holderMap entry is used only while its holder still reports pos as its
        // layoutPosition, so a holder since rebound elsewhere is skipped. A missing entry or any
        // exception means no refresh happens.
        try {
            val playItem = MediaPlayerHelper.holderMap[pos]
            playItem?.takeIf { it.holder.layoutPosition == pos }?.wallPaperBean?.let {
                initDynamicView(playItem.holder,it)
            }
        }catch (e:Exception){
        }
    }

    /**
     * 初始化事件监听
     */
    private fun initListener(holder: DetailViewHolder, wallPaperBean: WallPaperBean) {
        // Clicks within 1000 ms of the last accepted click on this button are ignored. With
        // AdConfigManager active, the server chance count decides the path; otherwise the download
        // goes straight to the permission check.
        holder.btnDownload.setOnClickListener {

            if (!DebouncingUtils.isValid(holder.btnDownload, 1000)) {
                return@setOnClickListener
            }
            // The category field becomes the literal text "null" when sharedCategory is null,
            // because toString is called on the nullable result.
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0",
                    "详情页",
                    "下载",
                    "点击",
                    DetailPresenter.sharedCategory?.name.toString(),
                    if (belongType==0) "动态" else "静态",
                    fromPageInfo
                )
            )

            if (AdConfigManager.isActive()) {
                //广告激活 或开关打开
                HttpClient2.request(
                    ReportParams.buildUrl(
                        "innovate-wallpaper-service/api/account/queryNum"
                    )
                )
                    .enqueue(object : IResponse<ChanceBean> {
                        override fun onSuccess(response: ChanceBean?) {
                            Log.d("tag_detail", "请求当前的机会数： $response")
                            // A null body falls back to a fresh ChanceBean, the same value used on
                            // request failure below.
                            checkChance4Download(holder, wallPaperBean, response?: ChanceBean())
                        }

                        override fun onFailure(code: String, msg: String) {
                            //失败的情况下，直接给"用光机会"
                            checkChance4Download(holder, wallPaperBean, ChanceBean())
                        }

                    })
            } else {
                checkPermission4Download(holder, wallPaperBean)
            }
        }
        // The charge button and the charge icon both lead to the same permission and ad flow.
        holder.getView<LinearLayout>(R.id.btSetChargeAnim).setOnClickListener {
            //设置充电动画
            clickSetChargeAnim(holder, wallPaperBean)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            //设置充电动画
            clickSetChargeAnim(holder, wallPaperBean)
        }
        // The text and the button both call clickSetWallpaper, which debounces on btnSetWallpaper,
        // so the two share one 1000 ms window.
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener {
            //设置壁纸
            clickSetWallpaper(holder, wallPaperBean)
        }
        holder.itemView.findViewById<LinearLayout>(R.id.btSetWallPaper).setOnClickListener {
            //设置壁纸
            clickSetWallpaper(holder, wallPaperBean)
        }
        // Tapping the item toggles the overlay. Hiding clears the main group, both style groups
        // and the charge icon and label. Showing restores the main group, the style group chosen
        // by isChargeStyle and, only for dynamic wallpapers on a non-charge page, the charge icon
        // and label.
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            val group = holder.itemView.findViewById<Group>(R.id.group)
            val commonGroup = holder.itemView.findViewById<Group>(R.id.styleCommon)
            val chargeGroup = holder.itemView.findViewById<Group>(R.id.styleCharge)
            if (group.visibility == View.VISIBLE) {
                group.visibility = View.GONE
                commonGroup.visibility = View.GONE
                chargeGroup.visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.ivCharge).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvCharge).visibility = View.GONE
            } else {
                group.visibility = View.VISIBLE
                if (isChargeStyle()) {
                    holder.itemView.findViewById<Group>(R.id.styleCommon).visibility = View.GONE
                    holder.itemView.findViewById<Group>(R.id.styleCharge).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<Group>(R.id.styleCommon).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<Group>(R.id.styleCharge).visibility = View.GONE

                    //0 动态 ， 1 静态
                    if (this@DetailAdapter.belongType == 0) {
                        holder.itemView.findViewById<ImageView>(R.id.ivCharge).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tvCharge).visibility = View.VISIBLE
                    }
                }
            }
        }
        holder.btnCollect.setOnClickListener {
            //收藏
            if (!DebouncingUtils.isValid(holder.btnCollect, 1000)) {
                return@setOnClickListener
            }
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0",
                    "详情页",
                    "收藏",
                    "点击",
                    DetailPresenter.sharedCategory?.name.toString(),
                    belongType.let { if (it==0) "动态" else "静态" },
                    fromPageInfo
                )
            )
            // Both collect and like need a logged-in user. Otherwise a non-cancelable LoginDialog
            // opens and nothing is toggled.
            if (!AdManager.isLoggedIn()) {
                DialogKit.DialogBuilder(activity)
                    .setCancelable(false)
                    .setDialog(LoginDialog(activity)).show()
                return@setOnClickListener
            }
            // The DetailView performs the toggle; the item's icons and counts change only when it
            // later calls refreshItem or rebinds.
            viewImpl.toggleCollect(wallPaperBean)
        }
        holder.btnLike.setOnClickListener {
            //点赞
            if (!DebouncingUtils.isValid(holder.btnLike, 1000)) {
                return@setOnClickListener
            }
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0",
                    "详情页",
                    "点赞",
                    "点击",
                    DetailPresenter.sharedCategory?.name.toString(),
                    belongType.let { if (it==0) "动态" else "静态" },
                    fromPageInfo
                )
            )
            if (!AdManager.isLoggedIn()) {
                DialogKit.DialogBuilder(activity)
                    .setCancelable(false)
                    .setDialog(LoginDialog(activity)).show()
                return@setOnClickListener
            }
            viewImpl.toggleLike(wallPaperBean)
        }
    }

    /**
     * 功能开关打开时，检查机会
     */
    private fun checkChance4Download(holder: DetailViewHolder, wallPaperBean: WallPaperBean, chanceBean: ChanceBean){
        // The download proceeds when residueNum is above zero or vip is non-zero. Example:
        // residueNum 0 with vip 1 downloads, while residueNum 0 with vip 0 opens the unlock dialog
        // and records its exposure.
        val chance = chanceBean.residueNum
        val total  = chanceBean.sum
        val isVip  = chanceBean.vip
        if (chance > 0 || isVip != 0){
            //有机会
            //检查权限，执行下载
            checkPermission4Download(holder, wallPaperBean)
        }else{
            //没有机会
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0",
                    "解锁弹窗",
                    null,
                    "曝光",
                    "下载",
                    if (belongType==0) "动态" else "静态",
                    null
                )
            )
            // Feature 269 selects NoChanceDialog, given 1, the total sum and belongType; otherwise
            // SupportAuthorDialog is shown with 1 and belongType. Either dialog's callback loads
            // an ad into flDetailVideoAd.
            if (AdManager.isFeatureOpen(269)){
                //视频功能开关 打开
                DialogKit.DialogBuilder(activity)
                    .setDialog(NoChanceDialog(activity, object : NoChanceDialog.Callback2 {
                        override fun onCompleted() {
                            // The loading indicator stays up until onAdLoaded or onAdFailed hides
                            // it.
                            AdManager.showLoading("广告加载中...",1)

                            var videoIsFinish = false

                            // The ad position string depends on belongType; the set-wallpaper and
                            // charge flows use other strings.
                            val adWorkerHolder = AdWorkerHolder(if (belongType==0) "44002" else "44004")

                            val adWorkerParams = AdWorkerParams()

                            adWorkerParams.bannerContainer = holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)

                            // A failed ad load still lets the download proceed. After the ad is
                            // closed, the server chance counter is reset, and the download then
                            // runs whether the reset succeeds or fails.
                            val adWorker = AdWorker(activity, SceneAdRequest(adWorkerHolder.adId),adWorkerParams,object : SimpleAdListener(){
                                override fun onAdLoaded() {
                                    Log.d("tag_detail","下载壁纸时 广告加载成功")
                                    AdManager.hideLoading()
                                    holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd).visibility = View.VISIBLE
                                    adWorkerHolder.show(activity)
                                }

                                override fun onAdFailed(msg: String) {
                                    Log.d("tag_detail","下载壁纸时 广告加载失败")
                                    AdManager.hideLoading()
                                    checkPermission4Download(holder, wallPaperBean)
                                }

                                override fun onVideoFinish() {
                                    Log.d("tag_detail","下载壁纸时 广告视频播放完成")
                                    videoIsFinish = true
                                }

                                override fun onAdClosed() {
                                    resetChance4Download(holder, wallPaperBean)
                                }

                                override fun onAdShowFailed() {
                                    Log.d("tag_detail","下载壁纸时 show广告失败")
                                }

                            })

                            adWorkerHolder.adWorker = adWorker

                            adWorkerHolder.load()
                        }
                    },1,total, belongType)).show()
            }else{
                // Unlike the NoChanceDialog branch, closing the ad here goes straight to the
                // permission check without a resetNum call.
                DialogKit.DialogBuilder(activity)
                    .setDialog(SupportAuthorDialog(activity, object : SupportAuthorDialog.AdUnlockCallback {
                        override fun onUnlocked() {
                            AdManager.showLoading("广告加载中...",1)
                            var videoIsFinish = false

                            val adWorkerHolder = AdWorkerHolder(if (belongType==0) "44002" else "44004")

                            val adWorkerParams = AdWorkerParams()

                            adWorkerParams.bannerContainer = holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)

                            val adWorker = AdWorker(activity, SceneAdRequest(adWorkerHolder.adId),adWorkerParams,object : SimpleAdListener(){
                                override fun onAdLoaded() {
                                    Log.d("tag_detail","下载壁纸时 加载广告成功")
                                    AdManager.hideLoading()
                                    holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd).visibility = View.VISIBLE
                                    adWorkerHolder.show(activity)
                                }

                                override fun onAdFailed(msg: String) {
                                    Log.d("tag_detail","下载壁纸时 加载广告失败")
                                    AdManager.hideLoading()
                                    checkPermission4Download(holder, wallPaperBean)
                                }

                                override fun onVideoFinish() {
                                    Log.d("tag_detail","下载壁纸时 广告播放完成")
                                    videoIsFinish = true
                                }

                                override fun onAdClosed() {
                                    checkPermission4Download(holder, wallPaperBean)
                                }

                                override fun onAdShowFailed() {
                                    Log.d("tag_detail","下载壁纸时 广告show失败")
                                }

                            })

                            adWorkerHolder.adWorker = adWorker

                            adWorkerHolder.load()
                        }
                    },1, belongType)).show()
            }

        }
    }

    /**
     * 从服务器重置机会
     */
    private fun resetChance4Download(holder: DetailViewHolder, bean: WallPaperBean) {
        // Calls resetNum and then continues to the permission check on both success and failure,
        // so a failed reset never stops the download.
        HttpClient2.request(
            ReportParams.buildUrl(
                "innovate-wallpaper-service/api/account/resetNum"
            )
        ).enqueue(object : IResponse<Any> {
            override fun onSuccess(response: Any?) {
                Log.d("tag_detail", "请求当前的机会数： $response")
                checkPermission4Download(holder, bean)
            }

            override fun onFailure(code: String, msg: String) {
                //失败时，也直接下载
                checkPermission4Download(holder, bean)
            }

        })
    }

    /**
     * 检查权限，并执行下载
     */
    private fun checkPermission4Download(holder: DetailViewHolder, wallPaperBean: WallPaperBean) {
        // Both storage permissions must already be granted. If they are not, both are requested
        // and the download runs only on grant; a denial shows RequestPermissionDialog with a
        // callback that ignores its result.
        if (!PermissionUtils.isGranted(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            PermissionUtils.permission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        executeDownload(wallPaperBean, holder)
                    }

                    override fun onDenied() {
                        DialogKit.DialogBuilder(activity)
                            .setDialog(
                                RequestPermissionDialog(
                                    activity
                                ).setDialogCallBack(NoOpStringCallback())
                            )
                            .show()
                    }

                })
                .request()
        } else {
            executeDownload(wallPaperBean, holder)
        }
    }

    /**
     * 执行下载
     */
    private fun executeDownload(
        wallPaperBean: WallPaperBean,
        holder: DetailViewHolder
    ) {
        // Both callbacks switch to the main thread with postToMainThread before touching views,
        // dialogs or toasts.
        val callback = object : DownloadHelper.DownloadCallback {
            override fun onComplete() {
                // On success the view's share runs first, the progress overlay is hidden, and then
                // reduceNum is reported; its reply drives the hint dialog in
                // DownloadSuccessCallback.
                postToMainThread {
                    //下载成功
                    viewImpl.share(wallPaperBean)
                    //隐藏进度条
                    holder.getView<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
                    // 下载成功后 告诉服务器下载成功了，并使壁纸机会-1

                    HttpClient2
                        .request(ReportParams.buildUrl("innovate-wallpaper-service/api/account/reduceNum"))
                        .enqueue(DownloadSuccessCallback(this@DetailAdapter));
                }
            }

            override fun onError() {
                postToMainThread {
                    ToastUtils.showShort("下载失败")
                    holder.getView<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
                }
            }
        }
        // Only belongType 0 and 1 start a download; any other value does nothing, and the callback
        // is never invoked.
        when (belongType) {
            0 -> {
                //动态壁纸
                downLoad4Dynamic(holder, wallPaperBean, callback)
            }
            1 -> {
                //静态壁纸
                downLoad4Static(holder, wallPaperBean, callback)
            }
        }
    }

    /**
     * 静态壁纸下载
     */
    private fun downLoad4Static(
        holder: DetailViewHolder, bean: WallPaperBean,
        callback: DownloadHelper.DownloadCallback
    ) {
        // The file name is the bean id plus a fixed suffix. The last argument to isDownloaded
        // matches belongType: 1 here and 0 in the dynamic path.
        val name = "${bean.id}" + "_obraRen.jpg"
        // The progress overlay is shown before the check. If the file already exists, a toast
        // appears and the overlay is hidden again, and the callback is not invoked, so neither
        // share nor reduceNum runs.
        holder.getView<RelativeLayout>(R.id.rlProgress).visibility = View.VISIBLE
        if (DownloadHelper.isDownloaded(activity, name, 1)) {
            postToMainThread {
                //文件存在
                ToastUtils.showShort("文件已下载")
                holder.getView<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
            }
        } else {
            DownloadHelper.downloadImage(activity, bean, callback)
        }
    }

    /**
     * 动态壁纸下载
     */
    private fun downLoad4Dynamic(
        holder: DetailViewHolder, bean: WallPaperBean,
        callback: DownloadHelper.DownloadCallback
    ) {
        val name = "${bean.id}" + "_obraRen.mp4"
        holder.getView<RelativeLayout>(R.id.rlProgress).visibility = View.VISIBLE
        if (DownloadHelper.isDownloaded(activity, name, 0)) {
            postToMainThread {
                //文件存在
                ToastUtils.showShort("文件已下载")
                holder.getView<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
            }
        } else {
            // The video is fetched from the URL that WallPaperDownloadManager gives for this bean
            // and saved under name; completion and errors go through callback.
            DownloadHelper.downloadVideo(
                activity,
                WallPaperDownloadManager.getVideoPath(context, bean),
                name, callback
            )
        }
    }

    /**
     * 设置壁纸
     */
    private fun clickSetWallpaper(holder: DetailViewHolder, wallPaperBean: WallPaperBean) {
        // The debounce key is always btnSetWallpaper, whichever of the two set-wallpaper views was
        // tapped.
        if (!DebouncingUtils.isValid(holder.btnSetWallpaper, 1000)) {
            return
        }
        AnalyticsEventHelper.trackEvent(
            "wallpaper",
            AnalyticsEventHelper.buildEventJson(
                "壁纸1.0",
                "详情页",
                "设置壁纸",
                "点击",
                DetailPresenter.sharedCategory?.name.toString(),
                if (belongType==0) "动态" else "静态",
                fromPageInfo
            )
        )
        // Uses the same chance-check structure as the download click, but ends in
        // performSetWallpaper instead of a download.
        if (AdConfigManager.isActive()) {
            //广告激活 或开关打开
            HttpClient2.request(
                ReportParams.buildUrl(
                    "innovate-wallpaper-service/api/account/queryNum"
                )
            )
                .enqueue(object : IResponse<ChanceBean> {
                    override fun onSuccess(response: ChanceBean?) {
                        Log.d("tag_detail", "请求当前的机会数： $response")
                        checkChance4SetWallpaper(holder, wallPaperBean, response?: ChanceBean())
                    }

                    override fun onFailure(code: String, msg: String) {
                        //失败时，直接"用光了机会"
                        checkChance4SetWallpaper(holder, wallPaperBean, ChanceBean())
                    }

                })
        } else {
            performSetWallpaper(holder, wallPaperBean)
        }
    }

    /**
     * 检查设置壁纸时的机会
     */
    private fun checkChance4SetWallpaper(holder: DetailViewHolder, wallPaperBean: WallPaperBean, chanceBean: ChanceBean) {
        val chance = chanceBean.residueNum
        val total  = chanceBean.sum
        val isVip  = chanceBean.vip
        // Same rule as the download path: a positive residueNum or a non-zero vip sets the
        // wallpaper at once; otherwise the unlock dialog opens, with 0 in place of the 1 used for
        // downloads.
        if (chance > 0 || isVip != 0){
            //有机会
            performSetWallpaper(holder, wallPaperBean)
        }else{
            //没有机会
            AnalyticsEventHelper.trackEvent(
                "wallpaper",
                AnalyticsEventHelper.buildEventJson(
                    "壁纸1.0",
                    "解锁弹窗",
                    null,
                    "曝光",
                    "设置",
                    if (belongType==0) "动态" else "静态",
                    null
                )
            )
            if (AdManager.isFeatureOpen(269)){
                //视频功能开关 打开
                DialogKit.DialogBuilder(activity)
                    .setDialog(NoChanceDialog(activity, object : NoChanceDialog.Callback2 {
                        override fun onCompleted() {
                            var videoIsFinish = false
                            AdManager.showLoading("广告加载中...",1)
                            // The description is only used in the log lines of this listener.
                            val adWorkerHolder = AdWorkerHolder(if (belongType==0)
                                "44001" else "44003")
                                .apply {
                                    description = "设置壁纸时加载广告"
                                }

                            val adWorkerParams = AdWorkerParams()

                            adWorkerParams.bannerContainer = holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)

                            val adWorker = AdWorker(activity, SceneAdRequest(adWorkerHolder.adId),adWorkerParams,object : SimpleAdListener(){
                                override fun onAdLoaded() {
                                    AdManager.hideLoading()
                                    holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd).visibility = View.VISIBLE
                                    // This branch shows the ad through adWorkerHolder.adWorker,
                                    // while the other branches call show on adWorkerHolder itself.
                                    adWorkerHolder.adWorker?.show(activity)
                                }

                                override fun onAdFailed(msg: String) {
                                    AdManager.hideLoading()
                                    Log.d("tag_detail",adWorkerHolder.description+" 失败")
                                    performSetWallpaper(holder, wallPaperBean)
                                }

                                override fun onVideoFinish() {
                                    Log.d("tag_detail",adWorkerHolder.description+" 视频播放完成")
                                    videoIsFinish = true
                                }

                                // Closing the ad resets the server counter through
                                // resetChance4Set, which then sets the wallpaper.
                                override fun onAdClosed() {
                                    resetChance4Set(holder, wallPaperBean)
                                }
                            })

                            adWorkerHolder.adWorker = adWorker

                            adWorkerHolder.load()
                        }
                    },0,total, belongType)).show()
            }else{
                // In the SupportAuthorDialog branch, closing the ad sets the wallpaper directly,
                // with no resetNum call.
                DialogKit.DialogBuilder(activity)
                    .setDialog(SupportAuthorDialog(activity, object : SupportAuthorDialog.AdUnlockCallback {
                        override fun onUnlocked() {
                            var videoIsFinish = false
                            AdManager.showLoading("广告加载中...",1)
                            val adWorkerHolder = AdWorkerHolder(if (belongType==0)
                                "44001" else "44003")
                                .apply {
                                    description = "设置壁纸时加载广告"
                                }

                            val adWorkerParams = AdWorkerParams()
                            adWorkerParams.bannerContainer = holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)

                            val adWorker = AdWorker(activity, SceneAdRequest(adWorkerHolder.adId),adWorkerParams,object : SimpleAdListener(){
                                override fun onAdLoaded() {
                                    AdManager.hideLoading()
                                    holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd).visibility = View.VISIBLE
                                    adWorkerHolder.show(activity)
                                }

                                override fun onAdFailed(msg: String) {
                                    AdManager.hideLoading()
                                    Log.d("tag_detail",adWorkerHolder.description+" 失败")
                                    performSetWallpaper(holder, wallPaperBean)
                                }

                                override fun onVideoFinish() {
                                    Log.d("tag_detail",adWorkerHolder.description+" 视频播放完成")
                                    videoIsFinish = true
                                }

                                override fun onAdClosed() {
                                    performSetWallpaper(holder, wallPaperBean)
                                }
                            })

                            adWorkerHolder.adWorker = adWorker

                            adWorkerHolder.load()
                        }
                    },0, belongType)).show()
            }
        }
    }

    /**
     * 从服务器重置机会 设置时用
     */
    internal fun resetChance4Set(holder: DetailViewHolder, wallPaperBean: WallPaperBean) {
        // Both a successful and a failed reset lead to performSetWallpaper, so the wallpaper is
        // set either way.
        HttpClient2.request(
            ReportParams.buildUrl(
                "innovate-wallpaper-service/api/account/resetNum"
            )
        ).enqueue(object : IResponse<Any> {
            override fun onSuccess(response: Any?) {
                Log.d("tag_detail", "请求当前的机会数： $response")
                performSetWallpaper(holder, wallPaperBean)
            }

            override fun onFailure(code: String, msg: String) {
                performSetWallpaper(holder, wallPaperBean)
            }

        })
    }

    /**
     * 实际执行设置壁纸
     */
    internal fun performSetWallpaper(holder: DetailViewHolder, wallPaperBean: WallPaperBean) {
        // Values of belongType other than 0 and 1 do nothing.
        when (belongType) {
            0 -> {
                //动态壁纸
                setDynamicWallpaper(holder, wallPaperBean)
            }
            1 -> {
                //静态壁纸
                setStaticWallpaper(holder, wallPaperBean)
            }
        }
    }

    /**
     * 设置动态壁纸
     */
    private fun setDynamicWallpaper(holder: DetailViewHolder, bean: WallPaperBean) {
        // If the video file is not on disk yet, a WallPaperEvent with download = true and the item
        // position is posted to EventBus instead, and no wallpaper is set in this call.
        val videoPath = WallPaperDownloadManager.getVideoPath(activity, bean)
        val path = AdManager.getVideoPath(activity, bean)
        val file = File(path)
        if (file.exists()) {
            // The result callback does nothing, so this method does not react to the outcome of
            // the live wallpaper call.
            LiveWallpaperHelper.setWallpaperFromActivity(
                videoPath,
                activity,
                1,
                NoOpActivityCallback()
            )
        } else {
            EventBus.getDefault()
                .post(
                    WallPaperEvent(
                        holder.layoutPosition,
                        bean,
                        download = true
                    )
                )
        }
    }

    /**
     * 设置静态壁纸
     */
    private fun setStaticWallpaper(holder: DetailViewHolder, wallPaperBean: WallPaperBean) {
        // 获取原始尺寸的图片
        holder.getView<RelativeLayout>(R.id.rlProgress).visibility = View.VISIBLE
        //设置为详情页中的大图
        val imageList = wallPaperBean.imageGroup
        // Uses the first imageGroup image when it has a non-empty img_url, and wallpaperImg
        // otherwise. Example: a null or empty list, a null first item or an empty img_url all fall
        // back to wallpaperImg.
        val url = when {
            imageList.isNullOrEmpty() -> {
                wallPaperBean.wallpaperImg
            }
            else -> {
                //取第一张图片
                val item = imageList[0]
                if (item == null || TextUtils.isEmpty(item.img_url)) wallPaperBean.wallpaperImg
                else item.img_url
            }
        }
        // The no-argument CustomTarget requests the original size, so Glide does not downscale the
        // bitmap to any view.
        Glide.with(activity)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // 获取屏幕尺寸
                    val width = ScreenUtils.getScreenWidth()
                    // The screen size is suggested as the desired wallpaper size before the bitmap
                    // is applied.
                    val height = ScreenUtils.getScreenHeight()

                    // 获取WallpaperManager实例
                    val wallpaperManager = WallpaperManager.getInstance(activity)

                    // 按屏幕尺寸建议壁纸尺寸
                    wallpaperManager.suggestDesiredDimensions(width, height)

                    // 直接设置原始Bitmap
                    wallpaperManager.setBitmap(resource)

                    // SetWallpaperEvent is posted only after setBitmap has returned.
                    EventBus.getDefault().post(SetWallpaperEvent())
                    holder.getView<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
                }

                // Whether the load is cleared or fails, the progress overlay is hidden; only a
                // failure shows a toast.
                override fun onLoadCleared(placeholder: Drawable?) {
                    holder.getView<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    holder.getView<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
                    ToastUtils.showShort("设置失败")
                }
            })
    }

    /**
     * 点击设置充电动画
     */
    private fun clickSetChargeAnim(holder: DetailViewHolder, wallPaperBean: WallPaperBean) {
        // Below API 23 every permission check is skipped. On Vivo and Xiaomi the overlay,
        // lock-screen and notification permissions must all be granted. Other systems need only
        // the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (RomUtils.isVivo() || RomUtils.isXiaomi()) {
                val permissionInfo = ChargeManager.getPermissionInfo()
                if (PermissionUtils.isGrantedDrawOverlays() && permissionInfo.isLockScreenGranted && permissionInfo.isNotificationGranted) {
                    performSetChargeAnimBefore(holder, wallPaperBean)
                } else {
                    //小米、vivo系统，跳转权限申请页
                    activity.startActivity(
                        Intent(
                            activity,
                            PermissionForChargeActivity::class.java
                        )
                    )
                    // The flow continues to performSetChargeAnimBefore when ChargeManager reports
                    // onAnimationEnd through this callback, registered right after the permission
                    // screen is started.
                    ChargeManager.setAnimCallback(object : ChargeManager.AnimCallback {
                        override fun onAnimationEnd() {
                            performSetChargeAnimBefore(holder, wallPaperBean)
                        }

                    })
                }
            } else {
                if (PermissionUtils.isGrantedDrawOverlays()) {
                    performSetChargeAnimBefore(holder, wallPaperBean)
                } else {
                    //非小米vivo系统，仅需申请悬浮窗权限
                    DialogKit.DialogBuilder(activity)
                        .setDialog(
                            RequestFloatPermissionDialog(
                                activity, object : RequestFloatPermissionDialog.Callback2 {
                                    override fun onCompleted() {
                                        // setSkipPop(true) is set before the overlay settings
                                        // request; the result arrives in
                                        // OverlayPermissionCallback, which resumes at
                                        // performSetChargeAnimBefore on grant.
                                        MyActivityLifeCycleCallBack.setSkipPop(true)
                                        PermissionUtils.requestDrawOverlays(OverlayPermissionCallback(this@DetailAdapter,holder,wallPaperBean))
                                    }
                                }
                            )
                        ).show()
                }
            }
        } else {
            performSetChargeAnimBefore(holder, wallPaperBean)
        }
    }

    /**
     * 执行设置"充电动画"动作
     */
    internal fun performSetChargeAnimBefore(holder: DetailViewHolder, bean: WallPaperBean) {
        // An ad is required only when AdConfigManager is active and the user is not VIP; unlike
        // download and set wallpaper, no server chance count is queried. A failed load or a closed
        // ad both continue to performSetChargeAnim.
        if (AdConfigManager.isActive() && !AdManager.isVip()) {
            //广告激活 或开关打开并且该用户不是VIP
            DialogKit.DialogBuilder(activity)
                .setDialog(SupportAuthorDialog(activity, object : SupportAuthorDialog.AdUnlockCallback {
                    override fun onUnlocked() {
                        var videoIsFinish = false
                        AdManager.showLoading("广告加载中...",1)
                        val adWorkerHolder = AdWorkerHolder("44005")
                            .apply {
                                description = "设置充电动画时请求广告"
                            }

                        val adWorkerParams = AdWorkerParams()

                        adWorkerParams.bannerContainer = holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd)

                        val adWorker = AdWorker(activity, SceneAdRequest(adWorkerHolder.adId),adWorkerParams,object : SimpleAdListener(){
                            override fun onAdLoaded() {
                                AdManager.hideLoading()
                                holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd).visibility = View.VISIBLE
                                adWorkerHolder.show(activity)
                            }

                            override fun onAdFailed(msg: String) {
                                AdManager.hideLoading()
                                Log.d("tag_detail",adWorkerHolder.description+" 失败")
                                performSetChargeAnim(holder, bean)
                            }

                            override fun onVideoFinish() {
                                Log.d("tag_detail",adWorkerHolder.description+" 视频播放完成")
                                videoIsFinish = true
                            }

                            override fun onAdClosed() {
                                performSetChargeAnim(holder, bean)
                            }
                        })

                        adWorkerHolder.adWorker = adWorker

                        adWorkerHolder.load()
                    }
                },0, belongType)).show()
        }else{
            performSetChargeAnim(holder, bean)
        }
    }

    /**
     * 实际执行"充电动画"  或者下载
     */
    internal fun performSetChargeAnim(holder: DetailViewHolder, bean: WallPaperBean) {
        // When the video is on disk, the bean is saved to ChargeManager and a non-cancelable
        // SettingCallDialog opens with an empty hint. Otherwise a WallPaperEvent with the extra
        // argument 1 and download = true is posted for the item position.
        val path = AdManager.getVideoPath(activity, bean)
        val file = File(path)
        if (file.exists()) {
            ChargeManager.saveBean(bean)
            DialogKit.DialogBuilder(activity)
                .setCancelable(false)
                .setDialog(SettingCallDialog(activity, 2).setHintInfo(""))
                .show()
        } else {
            EventBus.getDefault().post(
                WallPaperEvent(holder.layoutPosition, bean, 1, download = true)
            )
        }
    }

    /**
     * Drag and settle pause all Glide requests for the activity, and idle resumes them only if a
     * pause happened. Exceptions are swallowed; for example, Glide.with throws on an activity that
     * has already been destroyed.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                try {
                    // 滑动结束时恢复加载
                    if (isScrolling) {
                        Glide.with(activity).resumeRequests()
                        LogUtils.logd("tag_glide", "壁纸详情页滚动结束，恢复Glide加载")

                    }
                    isScrolling = false
                } catch (e: Exception) {}
            }
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_SETTLING -> {
                try {
                    // 滑动过程中暂停加载
                    isScrolling = true
                    Glide.with(activity).pauseRequests()
                    LogUtils.logd("tag_glide", "壁纸详情页滚动中，暂停Glide加载")
                } catch (e: Exception) {}
            }
        }
    }
}
