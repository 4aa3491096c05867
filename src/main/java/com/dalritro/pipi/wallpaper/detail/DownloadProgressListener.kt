/*
 * Relays one wallpaper's download events to an optional DownloadHelper.DownloadCallback and logs
 * each with the given prefix. Progress passes on the byte counts, completion hands back the bean,
 * and an error calls onError. Paused and warn do nothing, and pending is only logged.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.StringDecoder
import unnamed.DownloadTaskListener
import unnamed.DownloadTask
import unnamed.DownloadHelper

class DownloadProgressListener(
    val prefix: String,
    val bean: WallPaperBean,
    val callback: DownloadHelper.DownloadCallback?
) : DownloadTaskListener() {
    override fun pending(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
        Tag.log("$prefix${StringDecoder.decode("")}", StringDecoder.decode(""))
    }

    override fun progress(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
        Tag.log("$prefix${StringDecoder.decode("")}${soFarBytes}/$totalBytes${StringDecoder.decode("")}${bean.wallpaperName}", StringDecoder.decode(""))
        // With a null callback the event is only logged. The counts pass through unchanged, so 512
        // of 2048 bytes reaches onProgress as (512, 2048), a quarter done.
        callback?.onProgress(soFarBytes, totalBytes)
    }

    override fun paused(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
    }

    override fun completed(task: DownloadTask?) {
        Tag.log("$prefix${StringDecoder.decode("")}${bean.wallpaperName}", StringDecoder.decode(""))
        // The bean given at construction is handed back, which tells the callback which wallpaper
        // finished.
        callback?.onComplete(bean)
    }

    override fun error(task: DownloadTask?, e: Throwable?) {
        Tag.log("$prefix${StringDecoder.decode("")}${bean.wallpaperName} ", StringDecoder.decode(""))
        // Neither the task nor the throwable is passed on, so the callback only learns that this
        // download failed.
        callback?.onError()
    }

    override fun warn(task: DownloadTask?) {
    }
}
