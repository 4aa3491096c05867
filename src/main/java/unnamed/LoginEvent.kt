package unnamed

import com.dalritro.pipi.wallpaper.base.bean.UserInfo

/** Posted on EventBus when the device signed in. */
class LoginEvent {
    var userInfo: UserInfo? = null
    var vipDoc: String = ""
    var isLogin: Boolean = false
}
