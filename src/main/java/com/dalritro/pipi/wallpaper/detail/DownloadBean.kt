package com.dalritro.pipi.wallpaper.detail

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** 下载的过程实体
 *================================================
 */
@Keep
data class DownloadBean (
    var wallPaperBean:WallPaperBean,
    var targetFileDir:String
)
