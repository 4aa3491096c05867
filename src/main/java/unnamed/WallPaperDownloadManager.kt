/*
 * Tracks wallpaper video downloads in one process-wide object. startDownload starts a download at
 * once unless its id is already in downloadingIds. download instead queues Runnables so that one
 * runs at a time, and each finish, error or cancel calls downloadNext to start the next one. Both
 * paths share downloadingIds.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.util.LinkedList

object WallPaperDownloadManager {
    var tasks: List<DownloadTask2>? = null
    var downloadQueue: DownloadQueue? = null
    //正在下载的壁纸id，用于避免重复下载
    var downloadingIds= LinkedList<Int>()

    /**
     * Each field is created only while still null, so repeat calls keep the existing queue and
     * list.
     */
    fun init() {
        if (downloadQueue == null) {
            downloadQueue = DownloadQueue(NoOpDownloadListener())
        }
        if (tasks == null) {
            tasks = ArrayList()
        }
    }

    fun startDownload(wallPaperBean: WallPaperBean, position: Int, targetFileDir: String) {
        val downloadUrl = wallPaperBean.downloadUrl
        if (downloadingIds.contains(wallPaperBean.id)) {
            Log.d("tag_ypf", "该任务已经执行  ${wallPaperBean.designer}")
            return
        }
        // The id is marked before the download starts, so a second call made in between is already
        // rejected.
        downloadingIds.add(wallPaperBean.id)
        Log.d("tag_ypf", "下载壁纸 id ${wallPaperBean.id}  描述 ${wallPaperBean.designer}")
        val fileName = wallPaperBean.id.toString() + ".mp4"
        val filePath = targetFileDir + File.separator + fileName
        DownloadManager2.getInstance().create(downloadUrl)
                .setPath(filePath)
                .setListener(WallPaperDownloadListener(wallPaperBean, position))
            .start()
    }

    /** What download() reports for one wallpaper: bytes so far, then success or error. */
    interface Callback {
        fun onProgress(current: Int, total: Int)
        fun onSuccess(bean: WallPaperBean)
        fun onError()
    }

    /** Downloads waiting their turn: download() queues them, downloadNext() starts them one at a time. */
    private val waiting = LinkedList<Runnable>()
    /**
     * True from the moment a queued task starts until downloadNext finds the queue empty.
     */
    private var running = false

    /** Fetches the wallpaper's video to its getVideoPath file, after the downloads queued before it. */
    fun download(context: Context, bean: WallPaperBean, callback: Callback) {
        val filePath = getVideoPath(context, bean)
        // Creation is deferred to this Runnable, which downloadNext runs; unlike startDownload,
        // nothing checks downloadingIds before queueing.
        waiting.add(Runnable {
            downloadingIds.add(bean.id)
            DownloadManager2.getInstance().create(bean.downloadUrl)
                .setPath(filePath)
                .setListener(object : TaskListener() {
                    override fun onPending(task: DownloadTask2?, cur: Int, total: Int) {
                    }

                    override fun onProgress(task: DownloadTask2?, cur: Int, total: Int) {
                        callback.onProgress(cur, total)
                    }

                    // Each end event clears the id, reports to the callback, then starts the next
                    // queued task; onError and onCancel report through callback.onError.
                    override fun onCompleted(task: DownloadTask2?) {
                        downloadingIds.remove(bean.id)
                        callback.onSuccess(bean)
                        downloadNext()
                    }

                    override fun onError(task: DownloadTask2?, error: Throwable?) {
                        downloadingIds.remove(bean.id)
                        callback.onError()
                        downloadNext()
                    }

                    override fun onRetry(task: DownloadTask2?, cur: Int, total: Int) {
                    }

                    override fun onCancel(task: DownloadTask2?) {
                        downloadingIds.remove(bean.id)
                        callback.onError()
                        downloadNext()
                    }
                })
                .start()
        })
        // Only a call made while idle starts work; otherwise the task waits until the running
        // download ends and calls downloadNext.
        if (!running) {
            downloadNext()
        }
    }

    /** Starts the next queued download, if any; the one before it has ended. */
    fun downloadNext() {
        // poll returns null on an empty queue, which sets running to false, so the next download()
        // call starts immediately.
        val next = waiting.poll()
        running = next != null
        next?.run()
    }

    fun getVideoPath(context: Context, wallPaperBean: WallPaperBean): String {
        // mkdir creates only the last directory level; for id 7 the result is the video dir
        // followed by 7.mp4.
        val file = File(AdManager.getVideoDir(context))
        if (!file.exists()) {
            file.mkdir()
        }
        return file.path + File.separator + "${wallPaperBean.id}.mp4"

    }

    // 链式回调，未重写的事件交给下一个回调处理
    abstract class ChainedCallback {
        /**
         * The owner links callbacks here; null ends the chain, and an override that skips super
         * stops the event there.
         */
        var next: ChainedCallback? = null

        open fun onStart() {
            next?.onStart()
        }

        open fun onFinish() {
            next?.onFinish()
        }

        open fun onProgress(progress: Int) {
            next?.onProgress(progress)
        }
    }
}
