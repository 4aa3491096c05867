/*
 * Binds each wallpaper item to a list row: the row shows the like count and the item's image, then
 * a video player is built for the item's download URL. One player field is shared by the whole
 * adapter, so binding a row releases the previous player and only the last-bound row ends up
 * playing. When that player reports ready, the row's player view is shown and attached and the
 * image is hidden. The owner must call onDestroy to free the player.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.LiveWallpaperHelper
import unnamed.ImageLoader
import com.google.android.exoplayer2.MediaItem as PlaybackItem
import unnamed.StringDecoder
import unnamed.VideoPlayer

class PopularRecommendAdapter :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_popular_recommend) {
    private val logTag = StringDecoder.decode("")
    /**
     * The single player instance shared across rows; null before the first bind and after
     * onDestroy.
     */
    private var player: VideoPlayer? = null
    /**
     * Each call releases the current player before building a new one, so rows bound earlier lose
     * playback. The listener closes over this row's helper and the local newPlayer, so it updates
     * only this row and plays only this instance.
     */
    private fun initPlayer(helper: BaseViewHolder, item: WallPaperBean) {
        this.player?.release()
        this.player = VideoPlayer.Builder(this.context).build()
        val newPlayer = this.player
        newPlayer?.repeatMode = 1
        this.player?.addListener(object : Player.Listener {
            // 1 = idle, 2 = buffering, 3 = ready, 4 = ended
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                if (playbackState == 4) {
                    Tag.log(StringDecoder.decode(""))
                    return
                }
                if (playbackState == 3) {
                    Tag.log(StringDecoder.decode(""))
                    // Ready state: the player view is configured, made visible and given the
                    // player before play starts, and the image placeholder is hidden only then, so
                    // the image stays until video can show.
                    helper.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).useController = false
                    helper.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    helper.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).visibility = View.VISIBLE
                    helper.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).player = newPlayer
                    newPlayer?.play()
                    helper.itemView.findViewById<ImageView>(R.id.popularRecommendImage).visibility = View.GONE
                } else if (playbackState == 2) {
                    Tag.log(StringDecoder.decode(""))
                } else if (playbackState == 1) {
                    Tag.log(StringDecoder.decode(""))
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Tag.log(StringDecoder.decode("") + error.errorCodeName)
            }

            override fun onMediaItemTransition(mediaItem: PlaybackItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Tag.log(StringDecoder.decode(""))
            }
        })
        val videoUrl = item.downloadUrl
        // A null downloadUrl throws here, before any media item is set.
        Tag.log(StringDecoder.decode("") + videoUrl!!)
        val mediaItem = PlaybackItem.fromUri(item.downloadUrl!!)
        this.player?.setMediaItem(mediaItem)
        this.player?.setVideoScalingMode(2)
        // Muted playback when the mute setting is on
        val isMute = LiveWallpaperHelper.isPlaylistEnabled(context)
        Log.d(this.logTag, StringDecoder.decode("") + isMute)
        // Volume is 0 when LiveWallpaperHelper.isPlaylistEnabled returns true, otherwise full
        // volume 1.
        if (isMute) {
            this.player?.setVolume(0.0f)
        } else {
            this.player?.setVolume(1.0f)
        }
        this.player?.prepare()
    }

    /**
     * Pauses and releases the player, then clears the field so a later release call does nothing.
     */
    fun onDestroy() {
        this.player?.pause()
        this.player?.release()
        this.player = null
    }

    /**
     * The image loads first as a placeholder; initPlayer then starts preparing the video that
     * replaces it once ready.
     */
    override fun convert(helper: BaseViewHolder, item: WallPaperBean) {
        helper.itemView.findViewById<TextView>(R.id.setUpSum).text = item.likeNumStr + StringDecoder.decode("")
        ImageLoader.with(this.context).load(item.wallpaperImg).into(helper.itemView.findViewById(R.id.popularRecommendImage) as ImageView)
        initPlayer(helper, item)
        Tag.log(StringDecoder.decode("") + helper.itemId)
    }
}
