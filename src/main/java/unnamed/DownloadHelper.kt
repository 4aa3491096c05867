package unnamed

import android.content.Context
import android.os.Environment
import android.util.Log
import com.dalritro.pipi.wallpaper.detail.DownloadProgressListener
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File

/**
 * Saves wallpapers for the user: pictures (type 1) into the app's Pictures folder as
 * "<id>_obraRen.jpg", videos (type 0) into its Movies folder, copied from where the detail page
 * keeps the played video.
 */
object DownloadHelper {
    private const val TAG = "DownloadHelper"
    private const val PREFIX_IMAGE = "image "

    /** What a save reports: bytes so far, then complete or error. */
    interface DownloadCallback {
        fun onComplete()

        fun onError()

        fun onProgress(soFarBytes: Int, totalBytes: Int) {
        }

        fun onComplete(bean: WallPaperBean) {
            onComplete()
        }
    }

    /** The folder saved files of this type (0 video, 1 picture) go to. */
    fun getDownloadDir(context: Context, type: Int): File {
        val kind = if (type == 0) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
        return context.getExternalFilesDir(kind) ?: File(context.filesDir, kind)
    }

    fun isDownloaded(context: Context, name: String, type: Int): Boolean {
        return File(getDownloadDir(context, type), name).exists()
    }

    /** Fetches the wallpaper's full picture (the first of its image group, else its preview) from the server. */
    fun downloadImage(context: Context, bean: WallPaperBean, callback: DownloadCallback) {
        val first = bean.imageGroup?.firstOrNull()?.img_url
        val url = if (first.isNullOrEmpty()) bean.wallpaperImg else first
        DownloadManager2.getInstance().create(url)
            .setPath(File(getDownloadDir(context, 1), "${bean.id}_obraRen.jpg").path)
            .setListener(DownloadProgressListener(PREFIX_IMAGE, bean, callback))
            .start()
    }

    /** Copies the video at videoPath into the Movies folder under name. */
    fun downloadVideo(context: Context, videoPath: String, name: String, callback: DownloadCallback) {
        DownloadManager2.getInstance().create(File(videoPath).toURI().toString())
            .setPath(File(getDownloadDir(context, 0), name).path)
            .setListener(object : TaskListener() {
                override fun onPending(task: DownloadTask2?, cur: Int, total: Int) {
                }

                override fun onProgress(task: DownloadTask2?, cur: Int, total: Int) {
                    callback.onProgress(cur, total)
                }

                override fun onCompleted(task: DownloadTask2?) {
                    callback.onComplete()
                }

                override fun onError(task: DownloadTask2?, error: Throwable?) {
                    Log.d(TAG, "video $name: $error")
                    callback.onError()
                }

                override fun onRetry(task: DownloadTask2?, cur: Int, total: Int) {
                }

                override fun onCancel(task: DownloadTask2?) {
                    callback.onError()
                }
            })
            .start()
    }
}
