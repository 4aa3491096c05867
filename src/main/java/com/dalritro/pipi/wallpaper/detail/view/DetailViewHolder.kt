/*
 * Holds the views of one detail item, each looked up by id once when the holder is built, plus an
 * empty media player slot for other code to fill.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.x.s.ig.R

class DetailViewHolder(view: View) : BaseViewHolder(view) {
    /**
     * Starts null, and nothing here creates, plays or releases it, so whoever assigns a player is
     * responsible for it.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Each lookup goes into a non-null property, so a layout without one of these ids makes
     * construction throw instead of leaving a null field. The ids come from several modules' R
     * classes, and all of them must be present in the inflated layout.
     */
    val surfaceView: StyledPlayerView = view.findViewById(R.id.surfaceView)
    val btnSetWallpaper: View = view.findViewById(com.privobex.duoduo.wallpaper.R.id.tvSetWallpaper)
    val btnDownload: View = view.findViewById(com.dalritro.pipi.wallpaper.R.id.ivDownload)
    val btnLike: View = view.findViewById(com.privobex.duoduo.wallpaper.R.id.ivLike)
    val btnCollect: View = view.findViewById(com.privobex.duoduo.wallpaper.R.id.ivCollect)
    val tvLike: TextView = view.findViewById(com.dalritro.pipi.wallpaper.R.id.tv_like_count)
    val tvCollect: TextView = view.findViewById(com.dalritro.pipi.wallpaper.R.id.tvCollect)
    val tvUserName: TextView = view.findViewById(com.privobex.duoduo.wallpaper.R.id.tv_author)
    val tvDesc: TextView = view.findViewById(com.obraren.content.R.id.tvDesc)
    val ivDetail: ImageView = view.findViewById(com.dalritro.pipi.wallpaper.R.id.ivDetail)

}
