/*
 * Holds one download snapshot: bytes so far, total bytes and a status code. DownloadCallImpl
 * builds a fresh one for each listener event.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp.download

class Progress {
    //下载文件的总大小
    private var totalSize: Long = 0

    //下载进度
    private var soFar: Long = 0
    fun getPercent(): Double {
        // A ratio is returned only strictly between start and end: 50 of 200 gives 0.25, while 0
        // bytes, 200 of 200, or an unknown total of 0 give 0.0.
        return if (totalSize != 0L && soFar > 0 && soFar < totalSize) 1.0 * soFar / totalSize else 0.0
    }

    //下载进度
    fun getSoFar(): Long {
        return soFar
    }

    //下载文件的总大小
    fun getTotal(): Long {
        return totalSize
    }

    //下载进度
    fun setSoFar(progress: Long) {
        soFar = progress
    }

    //下载总大小赋值
    fun setTotal(size: Long) {
        totalSize = size
    }

    //下载状态
    @DownloadState
    var status = 0

    @Retention(AnnotationRetention.RUNTIME)
    annotation class DownloadState {
        companion object {
            const val WAIT = 0
            const val START = 1
            const val PAUSE = 2//下载暂停
            const val ING = 3 //下载中
            const val ERROR = 4//下载异常
            const val SUCCESS = 5//下载完成
        }
    }
}
