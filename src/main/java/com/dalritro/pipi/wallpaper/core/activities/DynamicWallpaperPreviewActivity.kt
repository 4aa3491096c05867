/*
 * Shows a full-screen preview of the current live-wallpaper video and lets the user apply it or go
 * back. onCreate reads the video path and a volume flag, initPlayer builds and configures the
 * player, and initView attaches the surface listener that starts playback once the TextureView has
 * a surface. The player's size callback drives FullTextureView.scaleToFill to crop-fill the view.
 * A listener kept in the companion object is set by the start helpers before launch and called
 * when the user applies.
 */
package com.dalritro.pipi.wallpaper.core.activities

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.core.player.FullTextureView

import unnamed.LiveWallpaperHelper
import unnamed.VideoPlayer
import unnamed.VideoPlayerFactory
import unnamed.WindowUtils

class DynamicWallpaperPreviewActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var mTextureView: FullTextureView

    private lateinit var mBtnBack: ImageView
    private lateinit var mBtnApply: TextView

    private lateinit var mVideoPlayer: VideoPlayer

    private var mVideoSource: String? = null
    private var bIsMute = false
    private var bPausedInOnPause = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_dynamic_wallpaper_preview)
        WindowUtils.applyWindowStyle(this, true)

        mVideoSource = LiveWallpaperHelper.getCurrentWallpaperPath(this)
        // A true value from isPlaylistEnabled is used as the mute flag, setting both channel
        // volumes to 0 in initPlayer.
        bIsMute = LiveWallpaperHelper.isPlaylistEnabled(this)
        // initPlayer must run first: it finds mTextureView and creates mVideoPlayer, and both are
        // used by initView and the surface listener.
        initPlayer()
        initView()
    }

    private val mSurfaceTextureListener: TextureView.SurfaceTextureListener = object :
        TextureView.SurfaceTextureListener {
        // Playback starts only here, once the view has a SurfaceTexture; if the texture is
        // recreated, the player is reset and started again on the new surface.
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            mVideoPlayer.reset()

            val surface1 = Surface(surface)
            mVideoPlayer.setSurface(surface1)
            mVideoPlayer.play()
        }

        override fun onSurfaceTextureSizeChanged(
            surface: SurfaceTexture,
            width: Int,
            height: Int
        ) {
        }

        // Returning true lets the TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

        }
    }

    private fun initPlayer() {
        mTextureView = findViewById(R.id.full_textureview)

        mVideoPlayer = VideoPlayerFactory.createPlayer(2, this)

        mVideoPlayer.setDataSource(mVideoSource)
        mVideoPlayer.setVolume(if (bIsMute) .0f else 1.0f, if (bIsMute) .0f else 1.0f)
        mVideoPlayer.setListener(object : VideoPlayer.VideoPlayerListener {
            override fun onVideoSizeChanged(width: Int, height: Int) {
                // post runs the scaling on the view's UI thread, using the video's reported
                // dimensions.
                mTextureView.post(Runnable { mTextureView.scaleToFill(width, height) })
            }
        })
    }

    private fun initView() {
        mBtnApply = findViewById(R.id.btn_apply)
        mBtnBack = findViewById(R.id.btn_back)

        mTextureView.surfaceTextureListener = mSurfaceTextureListener

        mBtnApply.setOnClickListener(this)
        mBtnBack.setOnClickListener(this)
    }

    /**
     * Apply notifies the service and the optional listener, then returns RESULT_OK; back finishes
     * without setting a result, so the caller gets the default canceled result.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_apply) {
            VideoWallpaperService.applyWallpaper(this)
            if (mWallpaperActionListener != null) {
                mWallpaperActionListener!!.onActivityResult(this)
            }
            setResult(RESULT_OK)
            finish()
        } else if (v.id == R.id.btn_back) {
            finish()
        }
    }

    /**
     * The flag records that playback was paused here, so onResume restarts only video that was
     * actually playing.
     */
    override fun onPause() {
        super.onPause()
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause()
            bPausedInOnPause = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (bPausedInOnPause) {
            bPausedInOnPause = false
            mVideoPlayer.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoPlayer.release()
        // The static listener is kept across a configuration-change recreation and dropped only
        // when the activity really ends.
        if (isFinishing) {
            mWallpaperActionListener = null
        }
    }

    companion object {

        /**
         * Shared by all instances; each start call overwrites it, so only the latest launcher's
         * listener is notified.
         */
        private var mWallpaperActionListener: LiveWallpaperHelper.WallpaperActionListener? = null

        fun startForActivity(
            activity: Activity,
            requestCode: Int,
            listener: LiveWallpaperHelper.WallpaperActionListener?
        ) {
            mWallpaperActionListener = listener
            val intent = Intent(activity, DynamicWallpaperPreviewActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startForFragment(
            fragment: Fragment,
            requestCode: Int,
            listener: LiveWallpaperHelper.WallpaperActionListener?
        ) {
            mWallpaperActionListener = listener
            val intent = Intent(fragment.activity, DynamicWallpaperPreviewActivity::class.java)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

}
