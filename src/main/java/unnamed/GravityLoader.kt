package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Fetches a gravity wallpaper's layer pictures into its theme folder, one file per layer named by
 * the layer's index, then records the theme as the current one and tells the page (a [ViewHost])
 * that the preview can be built. A layer that cannot be fetched stops the load; the page is not
 * told.
 */
class GravityLoader(private val context: Context) {

    fun load(bean: GravityBean) {
        Thread {
            val dir = themeDir(context, bean.id)
            dir.mkdirs()
            val groups = bean.imageGroup?.sortedBy { it.index } ?: emptyList()
            for (group in groups) {
                if (!download(group.imgUrl ?: return@Thread, File(dir, "${group.index}$LAYER_SUFFIX"))) {
                    return@Thread
                }
            }
            DialogManager.setThemeId(bean.id)
            (context as? ViewHost)?.onPreviewReady()
        }.start()
    }

    private fun download(url: String, target: File): Boolean {
        return try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return false
                target.outputStream().use { body.byteStream().copyTo(it) }
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        const val LAYER_SUFFIX = ".png"
        private val client = OkHttpClient()

        /** The folder a theme's layers are kept in. */
        @JvmStatic
        fun themeDir(context: Context, themeId: Int): File {
            return File(context.filesDir, "gravity/$themeId")
        }
    }
}
