package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.bean.UserInfo

/** The app's account and ad state. */
object AdManager {
    private const val KEY_USER_INFO = "user_info"

    @JvmStatic
    fun saveUserInfo(userInfo: UserInfo) {
        SPUtils.getInstance().put(KEY_USER_INFO, GsonUtils.toJson(userInfo))
    }
}
