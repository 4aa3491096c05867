/*
 * Shows a muted, looping preview video and lets the user turn on the transparent live wallpaper.
 * The player is built once in initData, attached to the view in a posted task, played in onResume,
 * paused in onStop and released in onDestroy. A tap on the setup button reports an event, checks
 * membership and then asks for a permission. If the permission is granted, the code either starts
 * TransparentWallpaperService directly, when it is already the active live wallpaper, or opens a
 * system screen with request code 100. onActivityResult then checks the wallpaper state again. Any
 * MessageEvent from EventBus also runs the permission request.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogManager
import unnamed.EventTracker
import unnamed.MessageEvent
import unnamed.PreviewSession
import unnamed.StringDecoder
import unnamed.StringUtil
import unnamed.VideoPlayer

class TransparentActivity : BaseActivity() {

    /**
     * Null until initPlayer runs; it stays null after onDestroy releases it, so every use goes
     * through a safe call.
     */
    private var player: VideoPlayer? = null //视频播放器

    override fun getLayoutId(): Int {
        return R.layout.activity_transparent
    }

    private fun initPlayer() {
        // Guards against building a second player if initPlayer is reached again.
        if (player != null) return
        player = VideoPlayer.Builder(this).build()
        // REPEAT_MODE_ONE replays the single media item without end, so the preview loops.
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // The placeholder image covers the view until the first STATE_READY, then it is
                // hidden for good, since the listener never shows it again.
                if (playbackState == Player.STATE_READY) {
                    findViewById<ImageView>(R.id.transparentVideoImg).visibility = View.GONE
                }
            }
        })

        // With playWhenReady set, playback starts as soon as prepare() finishes, without a
        // separate play() call.
        player?.playWhenReady = true

        // The URI is built around the app's own package name, so the video comes from this app's
        // resources.
        val mediaItem = MediaItem.fromUri(StringDecoder.decode("") + packageName + StringDecoder.decode(""))
        player?.setMediaItem(mediaItem)

        //播放时静音
        player?.volume = 0f
        //加载视频资源
        player?.prepare()
    }

    override fun initData() {
        super.initData()
        initPlayer()
        EventBus.getDefault().register(this)
        EventTracker.report(
            StringDecoder.decode(""),
            EventTracker.createEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                position = StringDecoder.decode("")
            )
        )
    }

    override fun initView() {
        super.initView()
        findViewById<StyledPlayerView>(R.id.transparentVideo).useController = false
        findViewById<StyledPlayerView>(R.id.transparentVideo).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL

        // Posting delays the assignment to a later main-thread pass, so the player field is read
        // at that point, not when initView runs.
        findViewById<StyledPlayerView>(R.id.transparentVideo).post {
            findViewById<StyledPlayerView>(R.id.transparentVideo).player = player
        }

        findViewById<RelativeLayout>(R.id.transparent_screen_setup).setOnClickListener {
            val ins = SPUtils.getInstance()
            // A preference value is written on every tap, before the membership gate, whether or
            // not the flow goes on.
            ins.put(StringDecoder.decode(""), StringDecoder.decode(""))
            checkVipAndRequestPermission()
        }
    }

    /**
     * 开启透明壁纸
     */
    private fun applyTransparentWallpaper() {
        // When the service is already the live wallpaper, no system screen is needed: the service
        // is started and the dialog is shown right away.
        val isSuccess = isTransparentWallpaperActive()
        if (isSuccess) {
            TransparentWallpaperService.startService(applicationContext)
            DialogManager.show(this, 3)
        } else {
            // The extra names TransparentWallpaperService as the component to offer; the result
            // comes back to onActivityResult under the same code, 100.
            val intent = Intent(StringDecoder.decode(""))
            intent.putExtra(
                StringDecoder.decode(""),
                ComponentName(applicationContext, TransparentWallpaperService::class.java)
            )
            startActivityForResult(intent, 100)
        }
    }

    /**
     * 判断当前动态壁纸是否为透明壁纸服务
     */
    private fun isTransparentWallpaperActive(): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(applicationContext)
        val wallpaperInfo = wallpaperManager?.wallpaperInfo
        // getWallpaperInfo is null when no live wallpaper is set. Otherwise both the service class
        // name and the package must match this app.
        return wallpaperInfo != null && applicationContext != null
                && StringUtil.equalsIgnoreCase(
            TransparentWallpaperService::class.java.name,
            wallpaperInfo.serviceName,
            true
        )
                && StringUtil.equalsIgnoreCase(applicationContext.packageName, wallpaperInfo.packageName, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            // resultCode is ignored; the dialog depends only on whether the service is actually
            // the active wallpaper after the system screen closes.
            if (isTransparentWallpaperActive()) {
                DialogManager.show(this, 3)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        player?.pause()
        player?.release()
        // Detaches the released player from the view, and the unregister pairs with the register
        // in initData.
        findViewById<StyledPlayerView>(R.id.transparentVideo)?.player = null
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (player != null) {
            // The view's player is still null until the posted attachment in initView has run, so
            // play() is skipped before then.
            if (findViewById<StyledPlayerView>(R.id.transparentVideo).player != null) {
                player?.play()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        player?.pause()
    }

    private fun requestPermission() {
        PermissionUtils.permission(StringDecoder.decode(""))
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    applyTransparentWallpaper()
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }).request()
    }

    private fun checkVipAndRequestPermission() {
        EventTracker.report(
            StringDecoder.decode(""),
            EventTracker.createEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // Any one of the three statuses is enough. Otherwise a toast is shown and GrantVipAct
        // opens with the page tag name as an extra.
        if (PreviewSession.isVipUser() || PreviewSession.isTrialUser() || PreviewSession.isPaidUser()) {
            requestPermission()
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
            startActivity(Intent(this, GrantVipAct::class.java).apply {
                putExtra(StringDecoder.decode(""), PageTag.SET_TRANSPARENCY_WALLPAPER.name)
            })
        }
    }

    /**
     * Runs on the main thread for any MessageEvent, whatever it holds, and goes straight to the
     * permission request without the membership check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        requestPermission()
    }
}
