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
     * Safe to call repeatedly: only fields that are still null are filled, so an existing queue or
     * task list is kept.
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
        // The listener removes an id only on error, so a finished id stays here and later calls
        // for it return early.
        if (downloadingIds.contains(wallPaperBean.id)) {
            Log.d("tag_ypf", "该任务已经执行  ${wallPaperBean.designer}")
            return
        }
        downloadingIds.add(wallPaperBean.id)
        Log.d("tag_ypf", "下载壁纸 id ${wallPaperBean.id}  描述 ${wallPaperBean.designer}")
        // The name comes from the id alone, e.g. id 42 gives "42.mp4"; getVideoPath builds the
        // same name.
        val fileName = wallPaperBean.id.toString() + ".mp4"
        val filePath = targetFileDir + File.separator + fileName
        DownloadManager2.getInstance().create(downloadUrl)
                .setPath(filePath)
                .setListener(WallPaperDownloadListener(wallPaperBean, position))
            .start()
    }

    fun getVideoPath(context: Context, wallPaperBean: WallPaperBean): String {
        val file = File(AdManager.getVideoDir(context))
        if (!file.exists()) {
            // mkdir creates only the last directory level, and its result is ignored; the path is
            // returned either way.
            file.mkdir()
        }
        return file.path + File.separator + "${wallPaperBean.id}.mp4"

    }

    // 链式回调，未重写的事件交给下一个回调处理
    abstract class ChainedCallback {
        var next: ChainedCallback? = null

        /**
         * Each default forwards to next; when next is null the event is dropped.
         */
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
