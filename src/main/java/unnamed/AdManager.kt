package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.bean.UserInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File

/** The app's account and ad state. */
object AdManager {
    private const val KEY_USER_INFO = "user_info"

    @JvmStatic
    fun saveUserInfo(userInfo: UserInfo) {
        SPUtils.getInstance().put(KEY_USER_INFO, GsonUtils.toJson(userInfo))
    }

    /** Where a dynamic wallpaper's video is kept once downloaded: the video folder, named by the id ("42.mp4"). */
    @JvmStatic
    fun getVideoPath(context: Context, wallPaperBean: WallPaperBean): String {
        return File(File(context.filesDir, "video"), "${wallPaperBean.id}.mp4").path
    }

    // Mine page (settings)

    /** The folder the settings page sizes and clears: where downloaded wallpaper videos are kept (see getVideoPath). */
    @JvmStatic
    fun getCachePath(context: Context): String {
        return File(context.filesDir, "video").path
    }
}
