/*
 * Watches a single wallpaper's download and keeps WallPaperDownloadManager's queue moving by
 * calling downloadNext on both completion and error. Progress is only logged and is not reported
 * to any caller.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.StringDecoder
import unnamed.DownloadTaskListener
import unnamed.DownloadTask
import unnamed.WallPaperDownloadManager as DownloadHelper

class DownloadRemoveListener(val bean: WallPaperBean) : DownloadTaskListener() {
    override fun pending(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
        Tag.log(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun progress(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
        Tag.log("${StringDecoder.decode("")}${soFarBytes}/$totalBytes ${bean.wallpaperName}", StringDecoder.decode(""))
    }

    override fun paused(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
    }

    override fun completed(task: DownloadTask?) {
        Tag.log("${StringDecoder.decode("")}${bean.wallpaperName}", StringDecoder.decode(""))
        // The next queued download starts once this one finishes. The id is not removed from
        // downloadingIds on this path.
        DownloadHelper.downloadNext()
    }

    override fun error(task: DownloadTask?, e: Throwable?) {
        Tag.log("${StringDecoder.decode("")}${bean.wallpaperName}${StringDecoder.decode("")}", StringDecoder.decode(""))
        // On error the bean's id is dropped from downloadingIds before downloadNext runs, so the
        // failed wallpaper no longer counts as in progress.
        DownloadHelper.downloadingIds.remove(bean.id)
        DownloadHelper.downloadNext()
    }

    override fun warn(task: DownloadTask?) {
    }
}
