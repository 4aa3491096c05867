package unnamed

import android.content.Context
import android.view.Surface
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize

/**
 * The app's video player: an ExoPlayer the pages use as a [Player] (and show in a player view),
 * with the data-source style calls of the wallpaper preview (path, surface, size listener).
 */
class VideoPlayer(private val exoPlayer: ExoPlayer) : ForwardingPlayer(exoPlayer) {

    /** Told the size of the video once it is known. */
    interface VideoPlayerListener {
        fun onVideoSizeChanged(width: Int, height: Int)
    }

    class Builder(private val context: Context) {
        fun build(): VideoPlayer = VideoPlayer(ExoPlayer.Builder(context).build())
    }

    /** Plays the video at [path] (a file path or a URI). */
    fun setDataSource(path: String?) {
        if (path != null) {
            setMediaItem(MediaItem.fromUri(path))
        }
    }

    fun setListener(listener: VideoPlayerListener) {
        addListener(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                listener.onVideoSizeChanged(videoSize.width, videoSize.height)
            }
        })
    }

    fun setVolume(left: Float, right: Float) {
        volume = maxOf(left, right)
    }

    fun setSurface(surface: Surface?) {
        setVideoSurface(surface)
    }

    fun setVideoScalingMode(videoScalingMode: Int) {
        exoPlayer.videoScalingMode = videoScalingMode
    }

    /** Stops playback and goes back to the start of the data source. */
    fun reset() {
        stop()
        seekTo(0)
    }

    /** Starts playing, loading the data source first when the player is idle. */
    override fun play() {
        if (playbackState == Player.STATE_IDLE) {
            prepare()
        }
        super.play()
    }

    fun resume() {
        play()
    }
}
