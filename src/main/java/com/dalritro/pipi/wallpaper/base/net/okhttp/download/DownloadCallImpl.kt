/*
 * Wraps one download task as a DownloadCall that reports through three LiveData streams: success,
 * failure and Progress. The constructor creates the task for the URL, sets its save path and
 * attaches a listener that posts to those streams; callers then register observers and call
 * start(). cancel() pauses the task. The progress getter reads byte counts from DownloadManager2
 * and falls back to the download database when the total is zero. Every update goes through
 * postValue, so listener callbacks may arrive on any thread while observers receive values on the
 * main thread.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp.download

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver

import unnamed.ConnectionBlock
import unnamed.DownloadCall
import unnamed.DownloadComponentHolder
import unnamed.DownloadListener
import unnamed.DownloadManager2
import unnamed.DownloadPathUtils
import unnamed.DownloadResult
import unnamed.DownloadTask2

class DownloadCallImpl(url: String) : DownloadCall<DownloadResult> {
    private val task: DownloadTask2

    companion object {
        /**
         * 默认保存路径
         */
        fun defaultSavePath(url: String): String {
            return DownloadPathUtils.getDefaultSaveFilePath(url)
        }

        /**
         * 临时文件路径
         */
        fun tempPath(path: String): String {
            return DownloadPathUtils.getTempPath(path)
        }
    }

    init {
        task = DownloadManager2.getImpl().create(url).apply {
            // An identity Accept-Encoding asks the server for an uncompressed body, so the
            // reported byte counts refer to the bytes actually stored.
            addHeader("Accept-Encoding", "identity")
            setCallbackProgressTimes(800)
            setCallbackProgressMinInterval(1000)
            setMinIntervalUpdateSpeed(100)
            setPath(defaultSavePath(url))
            setForceReDownload(true)
            setListener(
                object : DownloadListener {
                    // A new Progress object is posted for every event. Because
                    // postValue keeps only the latest pending value, observers may skip
                    // intermediate states (for example ING just before SUCCESS).
                    private var soFar = 0L
                    private var total = 0L

                    private fun post(@Progress.DownloadState state: Int) {
                        val next = Progress()
                        next.status = state
                        next.setSoFar(soFar)
                        next.setTotal(total)
                        progressLiveData.postValue(next)
                    }

                    // The result is posted to successLiveData before the SUCCESS progress value is
                    // posted.
                    override fun onCompleted(task: DownloadTask2) {
                        successLiveData.postValue(DownloadResult(task.targetFilePath))
                        post(Progress.DownloadState.SUCCESS)
                    }

                    // The throwable is wrapped in NetworkError for failure observers, followed by
                    // an ERROR progress value carrying the last stored byte counts.
                    override fun onError(task: DownloadTask2, e: Throwable) {
                        failureLiveData.postValue(NetworkError(e))
                        post(Progress.DownloadState.ERROR)
                    }

                    override fun onStarted(task: DownloadTask2) {
                        post(Progress.DownloadState.START)
                    }

                    // Both onWarn and onPending map to WAIT, so observers cannot tell them apart
                    // by status.
                    override fun onWarn(task: DownloadTask2) {
                        post(Progress.DownloadState.WAIT)
                    }

                    override fun onPaused(task: DownloadTask2, soFarBytes: Long, totalBytes: Long) {
                        post(Progress.DownloadState.PAUSE)
                    }

                    override fun onPending(task: DownloadTask2, soFarBytes: Long, totalBytes: Long) {
                        post(Progress.DownloadState.WAIT)
                    }

                    override fun onProgress(task: DownloadTask2, soFarBytes: Long, totalBytes: Long) {
                        soFar = soFarBytes
                        total = totalBytes
                        post(Progress.DownloadState.ING)
                    }
                }
            )
        }
    }

    /**
     * Cancelling pauses the task rather than discarding it; a later start() on this instance
     * starts it again, because start() only checks isRunning.
     */
    override fun cancel() {
        task.pause()
    }

    /**
     * Success and failure arrive on separate streams, so a caller needs observers on both to see
     * every outcome; observeForever registrations are never removed here.
     */
    private val successLiveData: MutableLiveData<DownloadResult> by lazy { MutableLiveData() }
    private val failureLiveData: MutableLiveData<NetworkError> by lazy { MutableLiveData() }
    private val progressLiveData: MutableLiveData<Progress> by lazy { MutableLiveData() }
    override fun observeFailureForever(failureObserver: Observer<NetworkError>): DownloadCall<DownloadResult> = apply {
        failureLiveData.observeForever(failureObserver)
    }

    override fun observeFailure(
        owner: LifecycleOwner,
        failureObserver: Observer<NetworkError>
    ): DownloadCall<DownloadResult> = apply {
        failureLiveData.observe(owner, failureObserver)
    }

    override fun observeSuccessForever(successObserver: Observer<DownloadResult>): DownloadCall<DownloadResult> = apply {
        successLiveData.observeForever(successObserver)
    }

    override fun observeSuccess(owner: LifecycleOwner, successObserver: Observer<DownloadResult>): DownloadCall<DownloadResult> =
        apply {
            successLiveData.observe(owner, successObserver)
        }

    override fun observeProgressForever(progressObserver: NetworkObserver<Progress>): DownloadCall<DownloadResult> = apply {
        progressLiveData.observeForever(progressObserver)
    }

    override fun observeProgress(
        owner: LifecycleOwner,
        progressObserver: NetworkObserver<Progress>
    ): DownloadCall<DownloadResult> = apply {
        progressLiveData.observe(owner, progressObserver)
    }

    fun start() {
        // Calling this while the task runs does nothing, so repeated calls do not restart the
        // download.
        if (task.isRunning.not()) task.start()
    }

    /**
     * This is a fraction rather than a percentage: with 50 of 200 bytes known to the manager it
     * returns 0.25.
     */
    val progress: Double
        get() {
            val id = task.id
            val sofar = DownloadManager2.getImpl().getSoFar(id)
            val total = DownloadManager2.getImpl().getTotal(id)
            return when {
                total != 0L -> sofar * 1.0 / total
                else -> {
                    // 未取到总大小时，从下载数据库中的记录计算进度
                    var percent = 0.0
                    val target = DownloadComponentHolder.getImpl().getDatabase()
                    // If no record exists for the id, or its n() is zero, the result stays 0.0 and
                    // nothing is divided.
                    target.find(id)?.let {
                        if (it.n() != 0L) {
                            // When d() is at most 1 the value comes from j(). Otherwise the
                            // connection block offsets are summed, but only when the block count
                            // equals d(); if not, percent stays 0.0.
                            if (it.d() <= 1) {
                                percent = it.j().toDouble()
                            } else {
                                target.findConnectionBlocks(id)?.let { blocks ->
                                    if (blocks.size == it.d()) {
                                        percent = ConnectionBlock.getTotalOffset(blocks).toDouble()
                                    }
                                }
                            }
                            // Worked case: blocks summing to 100 with n() equal to 400 give 100 /
                            // 400 = 0.25.
                            percent /= it.n().toDouble()
                        }
                    }
                    percent
                }
            }
        }

    val isRunning: Boolean
        get() {
            return task.isRunning
        }
}
