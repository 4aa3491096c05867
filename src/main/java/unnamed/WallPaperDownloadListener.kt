/*
 * Listener for one wallpaper download started by startDownload: completion posts a WallPaperEvent
 * on the default EventBus, while error or cancel removes the id from downloadingIds so the
 * wallpaper can be requested again.
 */
package unnamed

import android.util.Log
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus

class WallPaperDownloadListener(val bean: WallPaperBean, val position: Int) :
        TaskListener() {

    /**
     * Completion leaves the id in downloadingIds, so later startDownload calls for this wallpaper
     * return early.
     */
    override fun onCompleted(task: DownloadTask2?) {
        Log.d("tag_ypf", "##########下载完成 ${bean.designer}")
        EventBus.getDefault().post(WallPaperEvent(position, bean, actionType = true))
    }

    override fun onError(task: DownloadTask2?, error: Throwable?) {
        Log.d(
            "tag_ypf",
            "！！！！！！！！！！！下载错误 ${bean.designer} 从下载任务集合中删除"
        )
        WallPaperDownloadManager.downloadingIds.remove(bean.id)
    }

    override fun onProgress(task: DownloadTask2?, cur: Int, total: Int) {

    }

    override fun onPending(task: DownloadTask2?, cur: Int, total: Int) {
        Log.d("tag_ypf", "pending")
    }

    override fun onRetry(task: DownloadTask2?, cur: Int, total: Int) {

    }

    override fun onCancel(task: DownloadTask2?) {
        WallPaperDownloadManager.downloadingIds.remove(bean.id)
    }
}
