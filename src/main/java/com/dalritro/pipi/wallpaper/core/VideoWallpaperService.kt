/*
 * Plays a video as the live wallpaper, with one ExoPlayer per engine. Other components send a
 * command string through startService, using the companion helpers, and onStartCommand passes it
 * to the engine held in the engine field. Each engine builds and prepares its player in onCreate,
 * attaches the surface and sets the media item in onSurfaceCreated, plays while visible and pauses
 * while hidden, stops when the surface goes, and releases the player in onDestroy. The stored path
 * and the helper's isPlaylistEnabled flag are read fresh at each of these steps: true sets the
 * volume to 0 and false sets it to 1.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import org.greenrobot.eventbus.EventBus
import unnamed.LiveWallpaperHelper
import com.google.android.exoplayer2.ExoPlayer
import unnamed.PlayerMediaItem
import unnamed.SetWallpaperEvent

//  动态壁纸播放的时候 用这个播放器来播放
class VideoWallpaperService : WallpaperService() {

    companion object {

        /**
         * Extra key holding one of the CMD_ values; TextUtils.equals is used for the checks, so a
         * missing extra matches no command and is ignored.
         */
        const val KEY_CMD = "cmd"
        private const val TAG = "tag_ypf_video_service"
        const val CMD_CHANGE_WALLPAPER = "change_wallpaper"     // 改变壁纸
        const val CMD_CHANGE_VOICE = "change_voice"     // 改变壁纸声音
        /**
         * Has no sender helper here; an intent carrying it mutes through muteVoice whatever the
         * stored flag says.
         */
        const val CMD_CLOSE_VOICE = "close_voice"     // 关闭壁纸声音

        /**
         * startService creates the service if it is not running, and then no engine may exist yet,
         * so the command can be dropped.
         */
        fun sendChangeVoice(context: Context) {
            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(KEY_CMD, CMD_CHANGE_VOICE)
            context.startService(intent)
        }

        fun sendChangeWallpaper(context: Context) {
            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(KEY_CMD, CMD_CHANGE_WALLPAPER)
            context.startService(intent)
        }

        /** Hands the stored video to the wallpaper: the running one switches to it, otherwise the system's chooser opens on this service. */
        fun applyWallpaper(context: Context) {
            if (LiveWallpaperHelper.isVideoWallpaperActive(context)) {
                sendChangeWallpaper(context)
            } else {
                context.startActivity(LiveWallpaperHelper.chooserIntent(context))
            }
        }
    }

    /**
     * Receives all commands; onCreateEngine overwrites it on every call, so a preview engine
     * created after the live one takes commands until it is destroyed.
     */
    private var engine: VideoEngine? = null
    /**
     * Engines whose onCreate has run and whose onDestroy has not, in creation order; onDestroy
     * falls back to the last entry.
     */
    private val engines = ArrayList<VideoEngine>()

    override fun onCreateEngine(): Engine {
        Log.e(VideoWallpaperService.TAG, "onCreateEngine")
        engine = VideoEngine()
        return engine as VideoEngine
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Commands go only to the stored engine, and are dropped if no engine exists yet,
        // for example when startService creates the service before the system asks for an engine.
        if (intent != null && engine != null) {
            val cmd = intent.getStringExtra(KEY_CMD)
            if (TextUtils.equals(cmd, CMD_CHANGE_WALLPAPER)) {
                engine?.changeWallpaper()
            } else if (TextUtils.equals(cmd, CMD_CHANGE_VOICE)) {
                engine?.applyVoiceSetting()
            } else if (TextUtils.equals(cmd, CMD_CLOSE_VOICE)) {
                engine?.muteVoice()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }


    inner class VideoEngine : Engine() {

        /**
         * Created in onCreate and nulled in onDestroy; every use is null-safe, so commands
         * reaching a destroyed engine do nothing.
         */
        private var player: ExoPlayer? = null
        private var receiver: BroadcastReceiver? = null

        /**
         * Runs for CMD_CHANGE_WALLPAPER and does not call prepare, so it relies on the player
         * already having been prepared by onCreate or onSurfaceCreated.
         */
        fun changeWallpaper() {
            val wallpaperPath = LiveWallpaperHelper.getCurrentWallpaperPath(this@VideoWallpaperService)
            val isMute = LiveWallpaperHelper.isPlaylistEnabled(this@VideoWallpaperService)
            Log.d(TAG, "当前是否静音 ： $isMute")
            // With no player or an empty path, the current item and volume stay as they are and no
            // SetWallpaperEvent is posted.
            if (player == null || TextUtils.isEmpty(wallpaperPath)){
                return
            }
            val wallpaperMediaItem = PlayerMediaItem.fromUri(wallpaperPath!!)
            player?.setMediaItem(wallpaperMediaItem)
            if (isMute){
                player?.setVolume(0.0f)
            }else{
                player?.setVolume(1.0f)
            }
            EventBus.getDefault().post(SetWallpaperEvent())

            // While hidden, playback waits for onVisibilityChanged(true) or for the READY listener
            // once the engine is visible.
            if (isVisible)  {
                player?.play()
            }
        }

        /**
         * Runs for CMD_CHANGE_VOICE; the flag is read even when there is no player, but the volume
         * is only touched when one exists.
         */
        fun applyVoiceSetting() {
            val isMute = LiveWallpaperHelper.isPlaylistEnabled(this@VideoWallpaperService)
            if (player != null){
                if (isMute){
                    player?.setVolume(0.0f)
                }else{
                    player?.setVolume(1.0f)
                }
            }
        }

        /**
         * Leaves the stored flag alone, so the next changeWallpaper, applyVoiceSetting, surface
         * creation or visibility change restores the volume from it.
         */
        fun muteVoice(){
            player?.setVolume(0.0f)
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // Added before the player is built, so the list holds every engine that onDestroy will
            // later remove.
            engines.add(this)

            //  初始化壁纸播放器
            player = ExoPlayer.Builder(this@VideoWallpaperService).build()
            // Loops the single media item for as long as the wallpaper runs.
            player?.setRepeatMode(Player.REPEAT_MODE_ONE)
            player?.addListener(object : Player.Listener{
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when(playbackState){
                        Player.STATE_IDLE -> {
                            Log.d(TAG, "壁纸play初始状态")
                        }

                        Player.STATE_BUFFERING -> {
                            Log.d(TAG, "壁纸play需要加载更多数据")
                        }
                        // Starts playing on its own only while visible, so a player that becomes
                        // ready while hidden waits for a visibility change.
                        Player.STATE_READY -> {
                            Log.d(TAG, "壁纸play准备完毕 可立即开始播放")
                            if (isVisible){
                                player?.play()
                            }
                        }

                        Player.STATE_ENDED -> {
                            Log.d(TAG, "壁纸play已经播放完毕")
                        }
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    Log.d(TAG, "壁纸播放异常  ${error.errorCodeName}")
                }

                override fun onMediaItemTransition(mediaItem: PlayerMediaItem?, reason: Int) {
                    Log.d(TAG, "壁纸播放资源发生转变")
                }

            })
            Log.d("tag_ypf", "onSurfaceCreated -》   壁纸播放器执行准备")
            // No media item is set at this point; onSurfaceCreated or changeWallpaper supplies one
            // later.
            player?.prepare()
        }


        override fun onDestroy() {
            super.onDestroy()
            Log.e(TAG, "Engine --》 onDestroy    hash：${hashCode()}")
            // A destroyed engine (a preview closed, say) hands commands back to the latest engine still alive.
            engines.remove(this)
            // Example: live engine A, then preview B, so engine is B; destroying B leaves engines
            // as [A] and engine becomes A. Destroying A instead leaves engine on B.
            if (engine === this) engine = engines.lastOrNull()

            if (player != null){
                player?.release()
                player = null
            }
        }

        /**
         * Passed straight to the base engine; scrolling offsets do not move the video.
         */
        override fun onOffsetsChanged(
            xOffset: Float,
            yOffset: Float,
            xOffsetStep: Float,
            yOffsetStep: Float,
            xPixelOffset: Int,
            yPixelOffset: Int
        ) {
            super.onOffsetsChanged(
                xOffset,
                yOffset,
                xOffsetStep,
                yOffsetStep,
                xPixelOffset,
                yPixelOffset
            )
        }

        /**
         * Passed straight to the base engine; the scaling mode set in onSurfaceCreated handles
         * size changes.
         */
        override fun onSurfaceChanged(
            holder: SurfaceHolder?,
            format: Int,
            width: Int,
            height: Int
        ) {
            super.onSurfaceChanged(
                holder,
                format,
                width,
                height
            )
        }



        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            Log.e(TAG, "onSurfaceCreated")
            // 获取当前壁纸的播放资源路径
            val wallpaperPath = LiveWallpaperHelper.getCurrentWallpaperPath(this@VideoWallpaperService)
            val isMute = LiveWallpaperHelper.isPlaylistEnabled(this@VideoWallpaperService)
            // The media item and volume are applied and the player prepared again on every new
            // surface, because onSurfaceDestroyed stopped the player. With an empty path the new
            // surface is never attached.
            if (player != null && !TextUtils.isEmpty(wallpaperPath)){
                player?.setVideoSurfaceHolder(holder)
                Log.d("tag_ypf", "onSurfaceCreated -》   重新设置播放资源")
                val wallpaperMediaItem = PlayerMediaItem.fromUri(wallpaperPath!!)
                player?.setMediaItem(wallpaperMediaItem)
                player?.prepare()
                // Fills the surface while keeping the aspect ratio, cropping the edges that
                // overflow.
                player?.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)    // 设置以裁剪方式展示视频
                if (isMute){
                    player?.setVolume(0.0f)
                }else{
                    player?.setVolume(1.0f)
                }
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            Log.e(TAG, "onSurfaceDestroyed")
            // Stopping keeps the player but drops its loaded media, which is why onSurfaceCreated
            // prepares again.
            player?.stop()
        }

        override fun onVisibilityChanged(visible: Boolean) {

            super.onVisibilityChanged(visible)
            Log.d(TAG, "壁纸可见性状态改变 isVisible： $isVisible")
            // Branches on the parameter, while the log line above prints the engine's own
            // isVisible.
            if (visible){
                if (player != null){
                    // 当前壁纸可见播放前先看壁纸是否需要设置静音
                    val isMute = LiveWallpaperHelper.isPlaylistEnabled(this@VideoWallpaperService)
                    Log.d(TAG, "壁纸可见时，设置壁纸是否静音： ${isMute}")
                    if (isMute){
                        player?.setVolume(0.0f)
                    }else{
                        player?.setVolume(1.0f)
                    }
                    // play() is skipped when already playing, which avoids a redundant call each
                    // time the wallpaper reappears.
                    if (player?.isPlaying == false){
                        Log.d(TAG, "壁纸可见时，壁纸没在播放中，执行播放")
                        player?.play()
                    }
                }
            }else{
                // Pauses instead of stopping, so the position and loaded media are kept for the
                // next time the wallpaper is shown.
                if (player?.isPlaying == true){
                    Log.d(TAG, "壁纸不可见了，且壁纸正在播放， 执行暂停")
                    player?.pause()
                }
            }

        }

    }

}
