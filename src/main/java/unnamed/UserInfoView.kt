package unnamed

import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean

/** The user info page: asked to load, told the user's age and gender, or the error code that stopped it. */
interface UserInfoView {
    fun loadUserInfo()
    fun showUserInfo(bean: UserInfoBean)
    fun clearUserInfo(error: Int)
}
