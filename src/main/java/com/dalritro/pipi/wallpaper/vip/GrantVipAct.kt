/*
 * Shows the VIP purchase screen: a looping background video, a horizontal product list and a grant
 * button. initData creates the player, presenter and adapter that initView and initEvent then use,
 * so it must run before them. postData asks the presenter for products, and the presenter answers
 * through performProductInfo, which sorts the list and fills the adapter. A grant tap passes a
 * debounce check, a network check and a login check before payOrder sends the selected product to
 * presenter.createOrder. A success callback shows a dialog that closes the screen, and onDestroy
 * detaches and releases the player.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.telmeno.core.adcore.core.launch.LaunchUtils
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.elment.VipGrantSuccessHintDialog
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipBean
import unnamed.AdManager
import unnamed.AnalyticsEventHelper
import unnamed.DialogKit
import unnamed.VipPresenter
import unnamed.VipView
import java.util.Collections

/**
 * 父布局: [R.layout.activity_grant_vip]
 * 开通VIP界面
 */
class GrantVipAct : BaseActivity(), VipView {

    /**
     * Attached to this activity as its VipView, so its results come back through
     * performProductInfo, postError and grantVipSuccessful.
     */
    var presenter: VipPresenter? = null
    var adapter: VipAdapter? = null
    var videoPlayer: ExoPlayer? = null

    override fun getLayout(): Int {
        return R.layout.activity_grant_vip
    }

    override fun initData() {
        super.initData()
        // 初始化播放器
        initExoPlayer()
        // 创建 Presenter
        presenter = VipPresenter()
        // Attaching comes before postData calls loadProducts, so the product callback has a view
        // to reach.
        presenter!!.attachView(this)
        // 创建适配器实例
        adapter = VipAdapter()
    }

    override fun initEvent() {
        super.initEvent()
        
        // 返回按钮
        findViewById<ImageView>(R.id.imgVipBack).setOnClickListener { finish() }
        
        // 商品选项点击
        adapter?.setOnItemClickListener { adapter, _, position ->
            val vipAdapter = adapter as VipAdapter
            // selectPos is the index payOrder reads from adapter.data; notifyDataSetChanged
            // rebinds every row so the previously selected row loses its highlight.
            vipAdapter.selectPos = position
            vipAdapter.notifyDataSetChanged()
        }
        
        // 开通VIP按钮
        findViewById<BoomTextView>(R.id.tvVipGrant).setOnClickListener {
            // A second tap on the same button within 1000 ms is ignored, so quick repeated taps
            // cannot start several orders.
            if (!DebouncingUtils.isValid(findViewById<BoomTextView>(R.id.tvVipGrant), 1000)) return@setOnClickListener
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络未连接，请检查网络设置")
                return@setOnClickListener
            }
            // A user who is not logged in sees a login dialog that cannot be cancelled, and
            // payOrder runs only from its success callback; a failed or abandoned login places no
            // order.
            if (!AdManager.isLoggedIn()) {
                DialogKit.DialogBuilder(this@GrantVipAct)
                    .setCancelable(false)
                    .setDialog(LoginDialog(this@GrantVipAct).setLoginSuccessCallBack(object : LoginDialog.LoginSuccessCallback {
                        override fun onLoginSuccess() {
                            payOrder()
                        }
                    }))
                    .show()
                return@setOnClickListener
            }
            payOrder()
        }
        
        // VIP服务协议
        findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener {
            AnalyticsEventHelper.trackEvent("wallpaper", AnalyticsEventHelper.buildEventJson("壁纸1.0","会员支付","会员服务协议","点击"))
            // Builds a webview route string for LaunchUtils that opens the agreement page with a
            // header and a title.
            LaunchUtils.launch(this, StringBuilder()
                .append("{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"")
                .append("https://pay.example/frontend/qa/vip-serve?prdid=xxxxx&channel=xxxxx")
                .append("\",\"withHead\":true,\"title\":")
                .append("会员服务协议")
                .append("}}")
                .toString())
        }
    }

    override fun initView() {
        super.initView()
        
        // 配置商品列表
        findViewById<RecyclerView>(R.id.listVip).run {
            // Products scroll sideways, one row, in normal order.
            layoutManager = LinearLayoutManager(this@GrantVipAct, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@GrantVipAct.adapter
        }
        
        // 启动按钮动画
        findViewById<BoomTextView>(R.id.tvVipGrant).startAnim()
        
        // 视频背景配置
        findViewById<StyledPlayerView>(R.id.videoVipView).apply {
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            
            // Posting delays attaching the player and setting the looping clip until the view has
            // been laid out; the clip is a raw resource addressed by package name and resource id.
            post {
                val mediaItem = MediaItem.fromUri("android.resource://" + packageName + "/" + R.raw.vip_class_player_loop)
                findViewById<StyledPlayerView>(R.id.videoVipView).player = videoPlayer
                videoPlayer?.setMediaItem(mediaItem)
            }
        }
    }

    /**
     * 初始化VIP加载视频
     */
    private fun initExoPlayer() {
        // Guard so a second call never builds another player over the first, which would then
        // never be released.
        if (videoPlayer != null) return
        videoPlayer = ExoPlayer.Builder(this).build()
        
        // 基本播放控制
        videoPlayer!!.setRepeatMode(Player.REPEAT_MODE_ONE)
        videoPlayer!!.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // The static banner covers the video area until the player first becomes ready to
                // render, and is then hidden for good.
                if (playbackState == Player.STATE_READY) {
                    findViewById<ImageView>(R.id.imgVipBanner).visibility = View.GONE
                }
            }
        })
        
        // 自动播放和准备
        videoPlayer!!.setPlayWhenReady(true)
        videoPlayer!!.prepare()
    }

    override fun postData() {
        super.postData()
        presenter?.loadProducts()
    }

    /**
     * 商品列表数据返回
     * @param dataList 商品数据
     */
    override fun performProductInfo(dataList: ArrayList<VipBean>) {
        // Sorts in place, longest timeliness first, so the default selectPos of 0 selects the
        // longest-term product.
        Collections.sort(dataList, TimelinessComparator())
        adapter?.setNewInstance(dataList)
    }

    /**
     * 会员支付
     */
    private fun payOrder() {
        // 埋点
        AnalyticsEventHelper.trackEvent(
            "wallpaper", 
            AnalyticsEventHelper.buildEventJson("壁纸1.0","会员支付","立即支付","点击")
        )
        
        // With an empty list the tap only records the analytics event and creates no order.
        if (adapter != null && adapter!!.data.isNotEmpty()) {
            val item = adapter!!.data[adapter!!.selectPos]
            presenter?.createOrder(item)
        }
    }

    override fun postError() {
    }

    /**
     * 开通VIP成功
     */
    override fun grantVipSuccessful() {
        // 埋点 - 开通成功弹窗
        AnalyticsEventHelper.trackEvent(
            "wallpaper", 
            AnalyticsEventHelper.buildEventJson("壁纸1.0","开通成功弹窗",null,"曝光")
        )
        
        // Confirming the success dialog finishes the activity, so the user goes straight back
        // after buying.
        DialogKit.DialogBuilder(this)
            .setDialog(VipGrantSuccessHintDialog(this)
                .setClickListener(object : VipGrantSuccessHintDialog.ConfirmClickListener {
                    override fun onClick() {
                        finish()
                    }
                }))
            .show()
    }

    /**
     * Runs on every start, so coming back from the background logs another exposure event.
     */
    public override fun onStart() {
        super.onStart()
        // 埋点
        AnalyticsEventHelper.trackEvent(
            "wallpaper", 
            AnalyticsEventHelper.buildEventJson("壁纸1.0","会员支付",null,"曝光")
        )
    }

    /**
     * The view is detached before release so it does not keep pointing at a released player.
     */
    public override fun onDestroy() {
        super.onDestroy()
        // 解绑VIP加载视频
        findViewById<StyledPlayerView>(R.id.videoVipView).player = null
        videoPlayer?.release()
    }
}
