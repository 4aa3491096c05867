/*
 * Drives one shared ExoPlayer for the wallpaper detail pages shown in a RecyclerView, playing the
 * video of whichever page is fully visible. Callers register the adapter with setAdapter, and
 * holders are put in holderMap by adapter position from outside this object. requestPlay waits,
 * retrying every 10 ms through the handler, until the requested position has a holder, then calls
 * playWallPaper. playWallPaper resets the neighbouring pages, picks a local file or the remote URL
 * (starting a download and an optional loading ad when no file exists), and hands it to playUri,
 * which moves the player onto that page's view. PlayerListener hides the cover and progress once
 * the player reaches READY and starts playback, and release clears all shared state so the next
 * play builds a fresh player.
 */
package com.dalritro.pipi.wallpaper.detail

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.DetailAdapter
import com.dalritro.pipi.wallpaper.detail.view.DetailViewHolder
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.lang.ref.WeakReference
import unnamed.AdManager
import unnamed.AdWorkerHolder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.video.VideoSize
import unnamed.WallPaperDownloadManager

object MediaPlayerHelper {

    /**
     * Created lazily by initPlayer and set back to null by release; mute, unmute, pause and play
     * do nothing while it is null.
     */
    var player: ExoPlayer? = null

    /**
     * Kept so the next playUri can detach the view that is currently bound before it binds another
     * page's view.
     */
    private var playerView: WeakReference<StyledPlayerView>? = null

    private var adapterRef: WeakReference<DetailAdapter>? = null

    /**
     * Supplies the Context for building the player, for the handler's play step and for the
     * download directory; requestPlay always replaces it, while playWallPaper only sets it when it
     * is null.
     */
    var contextRef: WeakReference<Context>? = null

    var playerReady = false

    /**
     * Maps adapter position to holder and data; playback for a position waits until that key
     * exists, and release empties it.
     */
    var holderMap = HashMap<Int, VideoBean>()

    private fun getAdapter(): DetailAdapter? {
        return adapterRef?.get()
    }

    fun setAdapter(adapter: DetailAdapter) {
        adapterRef = WeakReference(adapter)
    }

    /**
     * Builds the player at most once between release calls; REPEAT_MODE_ONE loops the single item
     * set by playUri, and prepare runs once at creation, before any media item is set.
     */
    private fun initPlayer() {
        if (player == null) {
            player = ExoPlayer.Builder(contextRef?.get()!!).build()
            player?.repeatMode = Player.REPEAT_MODE_ONE
            player?.addListener(PlayerListener())
            player?.prepare()
        }
    }

    /**
     * Bound to the looper of the thread that first touches this object, so that first access must
     * happen on a looper thread such as the main thread.
     */
    private val handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0x10001 -> {
                    //进行播放逻辑
                    val position = msg.arg1
                    // Message 0x10001 carries the requested position in arg1 and re-posts itself
                    // every 10 ms until holderMap holds that position; playWallPaper then chooses
                    // the page from the scroll state, not from arg1.
                    if (!holderMap.containsKey(position)) {
                        val des = obtainMessage(0x10001, position, 0)
                        sendMessageDelayed(des, 10)
                    } else if (contextRef != null) {
                        val context = contextRef!!.get()!!
                        playWallPaper(context)
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * The old view is detached first, so a page scrolled away no longer renders the shared player;
     * setMediaItem replaces the playlist with just this item.
     */
    private fun playUri(uri: Uri, holder: DetailViewHolder) {
        try {
            initPlayer()
            val playerView = holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            // 将现有的playerView ，设置为null
            MediaPlayerHelper.playerView?.get()?.setPlayer(null)
            // 接着再将该view绑定到player实例上。
            MediaPlayerHelper.playerView = WeakReference(playerView)
            playerView.player = player
            val mediaItem = MediaItem.fromUri(uri)
            player?.setMediaItem(mediaItem)
        } catch (e: Exception) {
        }
    }

    fun mute() {
        player?.volume = 0f
    }

    fun unmute() {
        player?.volume = 1f
    }

    fun pause() {
        player?.pause()
    }

    fun play() {
        player?.play()
    }

    /**
     * Example: if page 3 is the first fully visible item, pages 2 and 4 get their cover image back
     * and their ad container emptied, and page 3's video is played.
     */
    fun playWallPaper(context: Context) {

        if (contextRef == null) {
            contextRef = WeakReference(context)
        }

        // Paused before switching, so the previous page's video does not keep playing while the
        // new item loads.
        player?.pause()

        val adapter = getAdapter() ?: return

        val linearLayoutManager = adapter.recyclerView?.layoutManager as LinearLayoutManager
        val currentPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()

        // Neighbours are reset so that, when scrolled back into view, they show their cover image
        // and no leftover ad.
        val prePosition = currentPosition - 1
        if (holderMap.containsKey(prePosition)) {
            holderMap[prePosition]?.holder?.ivDetail?.visibility = View.VISIBLE
            holderMap[prePosition]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.visibility = View.GONE
            holderMap[prePosition]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.removeAllViews()
        }

        val nextPosition = currentPosition + 1
        if (holderMap.containsKey(nextPosition)) {
            holderMap[nextPosition]?.holder?.ivDetail?.visibility = View.VISIBLE
            holderMap[nextPosition]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.visibility = View.GONE
            holderMap[nextPosition]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.removeAllViews()
        }

        Log.d("tag_dev", "调用了播放逻辑 playWallPaper")
        if (holderMap.containsKey(currentPosition)) {
            val playItem = holderMap[currentPosition]
            val holder = playItem?.holder
            val wallPaperBean = playItem?.wallPaperBean

            if (holder == null) return
            if (wallPaperBean == null) return

            if (AdManager.isFeatureOpen(267)) {
                holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).startAnim()
            }

            //关闭广告
            holder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).removeAllViews()

            // An existing local file is played from disk; otherwise the remote downloadUrl is
            // streamed while the file downloads in the background.
            val filePath = AdManager.getVideoPath(context, wallPaperBean)
            val file = File(filePath)

            val uri = if (file.exists()) {
                Log.d("tag_dev", "播放本地文件 ： ${wallPaperBean.designer}")
                Uri.fromFile(file)
            } else {
                if (holderMap.containsKey(currentPosition)) {
                    holderMap[currentPosition]?.holder?.ivDetail?.visibility = View.VISIBLE
                    // The cover and progress stay visible while the remote video buffers;
                    // PlayerListener hides them on STATE_READY.
                    holder.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility = View.VISIBLE

                    if (AdManager.isFeatureOpen(268)) {
                        // Loaded only when feature 268 is open; once loaded, it is shown inside
                        // flLoadDetailAd in a white 296 x 286 dp card padded 16 dp on the top and
                        // sides, and all other callbacks do nothing.
                        val try1Ad = AdWorkerHolder("33004")
                        try1Ad.setAdWorker(
                            AdWorker(
                                context,
                                SceneAdRequest(try1Ad.adId),
                                null, object : SimpleAdListener() {

                                    override fun onAdLoaded() {
                                        Log.d("tag_dev", "提前加载详情页加载壁纸时的广告 完成")
                                        try {
                                            val flLoadDetailAd = holder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
                                            flLoadDetailAd.visibility = View.VISIBLE

                                            val frameLayout = FrameLayout(context)
                                            frameLayout.background = contextRef?.get()?.resources?.getDrawable(R.drawable.bg_white_c16)
                                            frameLayout.setPadding(
                                                ConvertUtils.dp2px(16f), ConvertUtils.dp2px(16f), ConvertUtils.dp2px(16f), 0
                                            )
                                            flLoadDetailAd.addView(
                                                frameLayout, FrameLayout.LayoutParams(
                                                    ConvertUtils.dp2px(296f), ConvertUtils.dp2px(286f)
                                                )
                                            )
                                            val videoWorkerParams = AdWorkerParams()
                                            videoWorkerParams.bannerContainer = frameLayout
                                            try1Ad.show(adapter.activity, videoWorkerParams)
                                        } catch (e: Exception) {
                                        }
                                    }

                                    override fun onAdFailed(msg: String) {}

                                    override fun onAdShowed() {}

                                    override fun onAdShowFailed() {}

                                    override fun onAdClosed() {}

                                    override fun onVideoFinish() {}

                                }
                            )
                        )

                        try1Ad.load()
                    }
                }

                Log.d("tag_dev", "查验本地文件不存在 ： ${wallPaperBean.designer}")
                // The download goes into AdManager's video directory, and the returned URL lets
                // playback start without waiting for it.
                WallPaperDownloadManager.startDownload(wallPaperBean, currentPosition, AdManager.getVideoDir(contextRef!!.get()!!))
                Uri.parse(wallPaperBean.downloadUrl)
            }

            playUri(uri, holder)
        }
    }

    /**
     * Does nothing for adapters whose belongType is not 0; with no adapter set, belongType counts
     * as 0. Example: requestPlay(ctx, 5) before holder 5 is in holderMap posts a message that
     * retries every 10 ms, and once the holder exists it plays directly.
     */
    fun requestPlay(context: Context, position: Int = 0) {
        if ((adapterRef?.get()?.belongType ?: 0) != 0) {
            return
        }
        contextRef = WeakReference(context)
        if (!holderMap.containsKey(position)) {
            val message = handler.obtainMessage(0x10001, position, 0)
            handler.sendMessageDelayed(message, 10)
        } else {
            playWallPaper(context)
        }
    }

    /**
     * Pending messages are removed first so a queued retry cannot call playWallPaper after the
     * state is cleared; contextRef is kept.
     */
    fun release() {
        try {
            Log.d("tag_dev", "MediaPlayer -> release()")
            handler.removeCallbacksAndMessages(null)
            holderMap.clear()
            adapterRef = null
            player?.release()
            player = null
            playerView = null
        } catch (_: Exception) {
        }
    }

    /**
     * Only the READY state acts on the player; the other callbacks just log.
     */
    private class PlayerListener : Player.Listener {

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            super.onVideoSizeChanged(videoSize)
            Log.d("tag_dev", "尺寸发生变化 height: ${videoSize.height}  width: ${videoSize.width}")
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_IDLE -> Log.d("tag_dev", "play初始状态")
                Player.STATE_BUFFERING -> Log.d("tag_dev", "play需要加载更多数据")
                // Hides the progress and cover of the first fully visible page and starts playback
                // if it is not already running.
                Player.STATE_READY -> {
                    Log.d("tag_dev", "play准备完毕 可立即开始播放")
                    try {
                        val adapter = getAdapter()
                        adapter?.let {
                            val linearLayoutManager = it.recyclerView.layoutManager as LinearLayoutManager
                            val currentPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()

                            // This return leaves onPlaybackStateChanged entirely, so when no
                            // holder exists at the current position, play() is not called either.
                            if (!holderMap.containsKey(currentPosition)) return
                            holderMap[currentPosition]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
                            holderMap[currentPosition]?.holder?.ivDetail?.visibility = View.GONE

                        }
                        if (player?.isPlaying != true) {
                            player?.play()
                        }
                    } catch (_: Exception) {
                    }
                }
                Player.STATE_ENDED -> Log.d("tag_dev", "play已经播放完毕")
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            Log.d("tag_dev", "播放异常  ${error.errorCodeName}")
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            Log.d("tag_dev", "播放资源发生转变")
        }
    }

    /**
     * Pairs a bound holder with the wallpaper data used to choose the video source.
     */
    data class VideoBean(
        var holder: DetailViewHolder,
        var wallPaperBean: WallPaperBean
    )
}
