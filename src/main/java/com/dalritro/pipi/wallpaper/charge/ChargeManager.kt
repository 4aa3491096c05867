package com.dalritro.pipi.wallpaper.charge

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.Uri
import android.os.BatteryManager
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.video.VideoSize
import com.mints.flowbox.utils.keepalive.IntentUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.postToMainThread
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import unnamed.AdManager
import unnamed.AdSdk
import unnamed.ChargePermissionBean
import unnamed.ChargeStopEvent
import unnamed.ChargeSwitchEvent

/**
 * Process-wide holder for the charging display. Switch, voice and saved bean live in SPUtils;
 * isCharging and isScreenOff are kept only in memory and are rebuilt from broadcasts.
 */
object ChargeManager {
    private const val permissionInfoKey = "CHARGE_PERMISSION_INFO"
    var context: WeakReference<Context>? = null
    var batteryReceiver: BroadcastReceiver? = null
    var animServiceRef: WeakReference<ChargeAnimServices.OverlayBinder>? = null
    get() = field

    private var player : ExoPlayer? = null

    private var rootViewRef: WeakReference<ViewGroup>? = null
        private set(value) {
            field = value
        }
        get() = field
    private val rootView: ViewGroup?
        get() = rootViewRef?.get()
    private var playerView: StyledPlayerView? = null

    var isCharging = false
    var timer: Timer? = null
    var isScreenOff = false


    /**
     * Cancels any earlier timer so repeated calls leave one schedule. It first fires after 10 s
     * (10000 ms), then every 10 s, on the timer thread. Views are only touched after posting to
     * the main thread.
     */
    private fun initTimer() {
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                postToMainThread {
                    updateClock()
                }
            }
        }, 1000*10, 1000*10)
    }


    private val animService: ChargeAnimServices.OverlayBinder?
        get() = animServiceRef?.get()

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.log("充电动画服务完成绑定")
            // The cast requires the service to return an OverlayBinder from onBind. Being weak,
            // the binder may be cleared, and then animService is null and start/stop do nothing.
            animServiceRef = WeakReference(service as ChargeAnimServices.OverlayBinder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Tag.log("充电动画服务解除绑定")
        }
    }

    private fun updateClock() {
        // Does nothing until createFloatView has built a view that is still reachable.
        val group = rootView ?: return
        val now = Date()
        // A new formatter is built on each call. For example 9:05 on 7 March gives "09:05" and
        // "03月07日".
        val hour = SimpleDateFormat("HH:mm", Locale.CHINA).format(now)
        val date = SimpleDateFormat("MM月dd日", Locale.CHINA).format(now)

        val bm = context?.get()?.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        val powerNum = bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: "50%"

        group.findViewById<TextView>(R.id.tvTime).text = hour
        group.findViewById<TextView>(R.id.tvDate).text = date
        group.findViewById<TextView>(R.id.tvChargeNum).text = "快速充电中 ${powerNum}%"
    }

    private const val chargeAnimBeanKey = "CHARGE_ANIM_BEAN"
    private const val chargeAnimVoiceKey = "CHARGE_ANIM_VOICE"
    private const val chargeAnimSwitchKey = "CHARGE_ANIM_SWITCH"
    /**
     * Re-read from preferences on every access. An empty stored value yields a default
     * ChargePermissionBean.
     */
    fun getPermissionInfo() : ChargePermissionBean {
            val text = SPUtils.getInstance().getString(permissionInfoKey)
            if(TextUtils.isEmpty(text)) {
                return ChargePermissionBean()
            }

            val info = GsonUtils.fromJson<ChargePermissionBean>(text, ChargePermissionBean::class.java)
            return info
        }

    /**
     * 判断充电动画开关是否开启
     */
    val isSwitchOn: Boolean
        get() = SPUtils.getInstance().getBoolean(chargeAnimSwitchKey, false)

    val isVoiceOn: Boolean
        get() = SPUtils.getInstance().getBoolean(chargeAnimVoiceKey, false)

    private var animCallback: AnimCallback? = null
    fun getAnimCallback() = animCallback
    fun setAnimCallback(callback: AnimCallback?) {
        animCallback = callback
    }

    interface AnimCallback {
        fun onAnimationEnd()
    }

    /**
     * 保存充电动画对象
     */
    fun saveBean(bean: WallPaperBean) {
        // Saving a bean also turns the switch on. It is cached in memory, so loadBean will not
        // read the stored copy again.
        enableSwitch()
        this.chargeBean = bean
        val beanStr = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(chargeAnimBeanKey, beanStr)
    }

    /**
     * 保存充电权限信息
     */
    fun savePermissionInfo(bean: ChargePermissionBean) {
        val beanStr = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(permissionInfoKey, beanStr)
    }

    private var chargeBean: WallPaperBean? = null
    private fun loadBean(): WallPaperBean? {
        // An empty stored value returns null. A parse failure is swallowed and leaves the cache
        // null, so the next call tries again.
        if(chargeBean == null) {
            val str = SPUtils.getInstance().getString(chargeAnimBeanKey)
            if(TextUtils.isEmpty(str)) {
                return null
            }
            try {
                val bean = GsonUtils.fromJson(str, WallPaperBean::class.java) as WallPaperBean?
                this.chargeBean = bean
            }catch (ex : Exception) {

            }
        }
        return this.chargeBean
    }

    /**
     * 启用充电动画
     */
    private fun enableSwitch() {
        SPUtils.getInstance().put(chargeAnimSwitchKey, true)
    }

    /**
     * 关闭充电动画
     */
    private fun disableSwitch() {
        SPUtils.getInstance().put(chargeAnimSwitchKey, false)
    }

    /**
     * 启用充电声音
     */
    fun enableVoice() {
        // Before initPlayer the player is null and only the stored flag changes. createFloatView
        // applies that flag to the player later.
        player?.setVolume(1f)
        SPUtils.getInstance().put(chargeAnimVoiceKey, true)
    }

    /**
     * 关闭充电声音
     */
    fun disableVoice() {
        player?.setVolume(0f)
        SPUtils.getInstance().put(chargeAnimVoiceKey, false)
    }

    /**
     * 停止播放
     */
    fun pausePlayer() {
        player?.pause()
    }

    /**
     * 恢复播放
     */
    fun resumePlayer() {
        player?.play()
    }

    private fun initBatteryListener(context: Application) {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_BATTERY_LOW)
        filter.addAction(Intent.ACTION_BATTERY_OKAY)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)

        batteryReceiver = object : BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                // While the switch is off every broadcast is dropped, so isCharging and
                // isScreenOff are not updated during that time either.
                val isOpen = isSwitchOn
                if (!isOpen) {
                    return
                }
                if (intent == null || intent.action == null) {
                    return
                }

                when (intent.action) {
                    // 监听屏幕亮起
                    Intent.ACTION_SCREEN_ON -> {
                        Tag.log("检测到亮屏状态")
                        // isScreenOff is cleared only by ACTION_USER_PRESENT. A screen-on while
                        // still locked therefore opens the lock-screen page, and the overlay is
                        // used only after an unlock.
                        if (isCharging) {
                            // 如果已经解锁了 播放充电动画
                            if (!isScreenOff) {
                                startAnimation()
                            } else {
                                launchLockActivity()
                            }
                        }
                    }

                    Intent.ACTION_SCREEN_OFF -> {
                        isScreenOff = true
                        Tag.log("检测到熄屏状态")
                        stopAnimation()
                        pausePlayer()
                    }

                    // 监听解锁状态
                    Intent.ACTION_USER_PRESENT -> {
                        isScreenOff = false
                        Tag.log("检测到解锁状态")
                    }
                    // 监听充电状态
                    Intent.ACTION_POWER_CONNECTED -> {
                        isCharging = true
                        if (!isScreenOff) {
                            startAnimation()
                        } else {
                            launchLockActivity()
                        }
                    }

                    // 监听充电状态
                    Intent.ACTION_POWER_DISCONNECTED -> {
                        stopCharging()
                    }
                }
            }

        }

        // Screen on/off broadcasts are only delivered to receivers registered at runtime, so this
        // filter cannot move to the manifest.
        context.registerReceiver(batteryReceiver, filter)
    }

    /**
     * 初始化
     */
    fun init(context: Application) {
        // Order: bind the overlay service, listen for broadcasts, build the player, start the
        // clock. Only initPlayer guards against a second call.
        this.context = WeakReference(context)
        bindAnimService(context)
        initBatteryListener(context)
        initPlayer(context)
        initTimer()
    }

    private fun onCloseClicked(view: View) {
        stopCharging()
    }

    /**
     * Clears the charging flag, pauses video, tells AdSdk the charge view is gone, removes the
     * overlay and notifies listeners.
     */
    private fun stopCharging() {
        isCharging = false
        pausePlayer()
        AdSdk.setChargeShowing(false)
        stopAnimation()
        EventBus.getDefault().post(ChargeStopEvent())
    }

    private fun toggleLayout(rootLayout: ViewGroup, view: View) {
        val ll = rootLayout.findViewById<LinearLayout>(R.id.llSwitchRoot)
        if (ll.visibility == View.VISIBLE) {
            ll.visibility = View.GONE
        } else {
            ll.visibility = View.VISIBLE
        }
    }

    private fun onVoiceChanged(view: CompoundButton, isCheck: Boolean) {
        if (isCheck) {
            enableVoice()
            EventBus.getDefault().post(ChargeSwitchEvent(true))
        } else {
            disableVoice()
            EventBus.getDefault().post(ChargeSwitchEvent(false))
        }
    }

    /**
     * Turning the switch off also ends the current display. Turning it on shows nothing until the
     * next power or screen event.
     */
    private fun onSwitchChanged(view: CompoundButton, isCheck: Boolean) {
        if (isCheck) {
            enableSwitch()
        } else {
            disableSwitch()
            stopCharging()
        }
    }

    /**
     * 创建悬浮窗布局
     */
    fun createFloatView(context: Context): ViewGroup {
        val rootLayout = LayoutInflater.from(context).inflate(R.layout.layout_float_window, null) as ViewGroup

        val imgClose = rootLayout.findViewById<ImageView>(R.id.imgClose)
        imgClose.setOnClickListener { view -> onCloseClicked(view) }

        val imgSet = rootLayout.findViewById<ImageView>(R.id.imgSet)
        imgSet.setOnClickListener { view -> toggleLayout(rootLayout, view) }

        // The checkbox state is set before its listener is attached, so restoring it does not call
        // onVoiceChanged or post a ChargeSwitchEvent.
        if (isVoiceOn) {
            rootLayout.findViewById<CheckBox>(R.id.cbVoice).isChecked = true
            player?.setVolume(1f)
        } else {
            rootLayout.findViewById<CheckBox>(R.id.cbVoice).isChecked = false
            player?.setVolume(0f)
        }

        // 监听音频
        rootLayout.findViewById<CheckBox>(R.id.cbVoice).setOnCheckedChangeListener { view, isCheck -> onVoiceChanged(view, isCheck) }



        // 开关监听
        rootLayout.findViewById<CheckBox>(R.id.cbSwitch).setOnCheckedChangeListener { view, isCheck -> onSwitchChanged(view, isCheck) }

        // 赋值播放器
        playerView?.player = null
        // The previous view is detached just above so the one shared player renders only into the
        // newest float view.
        playerView = rootLayout.findViewById<StyledPlayerView>(R.id.player)
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        playerView?.useController = false
        playerView?.player  = player

        // The view is held weakly so a removed overlay can be collected. updateClock runs now so
        // the texts are filled without waiting up to 10 s for the timer.
        this.rootViewRef = WeakReference(rootLayout)
        updateClock()

        return rootLayout
    }

    /**
     * 绑定充电动画服务
     */
    private fun bindAnimService(context: Application) {
        val intent = Intent(context, ChargeAnimServices::class.java)
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * 开始播放充电动画
     */
    fun startAnimation() {
        // Without a saved bean there is nothing to show, so the overlay is not requested.
        if (loadBean() == null) {
            return
        }

        animService?.showOverlay()
        return
    }

    /**
     * 停止播放充电动画
     */
    fun stopAnimation() {
        animService?.removeOverlay()
    }

    fun launchLockActivity() {
        // Returns early while ChargeFragment is showing, so it is not launched twice.
        if(ChargeFragment.isPlaying()){
            return
        }
        AdSdk.setChargeShowing(true)
        AdSdk.setLockScreenShowing(true)
        // 通过反射解析要启动的页面类名
        val cls = Class.forName("org.f.about.W")
        val mth = cls.getMethod("getClassName",String::class.java)
        mth.isAccessible = true
        val actName = mth.invoke(cls.newInstance(),"com.universal.zodiac.ui.activity.LSActivity")
        val actClass = Class.forName(actName as String)
        val intent = Intent(context?.get(), actClass)
        // NEW_TASK is required because the context here is the application, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        IntentUtils.startActivityNew(intent)
    }

    private fun initPlayer(context: Context) {
        // Built once. REPEAT_MODE_ONE loops the clip, and playWhenReady makes it start as soon as
        // media is set.
        if(player != null) {
            return
        }
        player = ExoPlayer.Builder(context).build()
        // 设置循环播放
        player?.repeatMode = Player.REPEAT_MODE_ONE

        // 监听
        player?.addListener(PlayerEventListener())

        player?.playWhenReady = true
        player?.prepare()
    }

    fun playChargeVideo(context: Context) {
        if (loadBean() == null) {
            return
        }

        val bean = loadBean()!!
        val cachePath = AdManager.getVideoPath(context, bean)
        val file = File(cachePath)
        // If the cached video file is missing, nothing plays and no error is raised.
        if (file.exists()) {
            val uri = Uri.fromFile(file)

            val mediaItem = MediaItem.fromUri(uri)
            player?.setMediaItem(mediaItem)
            player?.play()
        }
    }

    /**
     * Only logs player events; playback is not changed here.
     */
    class PlayerEventListener : Player.Listener {

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            Log.d("tag_dev", "播放资源发生转变")
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            Log.d("tag_dev", "播放异常  ${error.errorCodeName}")
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_IDLE -> {
                    Log.d("tag_dev", "play初始状态")
                }
                Player.STATE_BUFFERING -> {
                    Log.d("tag_dev", "play需要加载更多数据")
                }
                Player.STATE_READY -> {
                    Log.d("tag_dev", "play准备完毕 可立即开始播放")
                }

                Player.STATE_ENDED -> {
                    Log.d("tag_dev", "play已经播放完毕")
                }
            }
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            super.onVideoSizeChanged(videoSize)
            Log.d("tag_dev", "尺寸发生变化 height: ${videoSize.height}  width: ${videoSize.width}")
        }

    }
}
