package unnamed

import android.content.Context

/** Makes the players of the video pages. */
object VideoPlayerFactory {

    /** Type 2 is the ExoPlayer-backed [VideoPlayer], the only kind the app has: every type gets it. */
    fun createPlayer(type: Int, context: Context): VideoPlayer {
        return VideoPlayer.Builder(context).build()
    }
}
