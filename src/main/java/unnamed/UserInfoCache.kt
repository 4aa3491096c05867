package unnamed

import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean

/** The user's age and gender as the server last sent them (HomePresenter.loadUserInfo). */
object UserInfoCache {
    var userInfo: UserInfoBean? = null

    /** Drops the kept info once it has changed on the server. */
    fun clear() {
        userInfo = null
    }
}
