/*
 * Requests paged wallpaper lists for the user's like, download, footprint and collection tabs and
 * passes them to the view, and performs device login. loadWallPapers maps the tag to an endpoint,
 * hands the list over only if the view is a WallPaperListView, and sends failures to postError.
 * login saves user info and then posts a LoginEvent on the default EventBus.
 */
package unnamed

import android.util.Log
import com.obraren.tool.network.response.IResponse
import com.dalritro.pipi.wallpaper.base.bean.DeviceInfo
import com.dalritro.pipi.wallpaper.base.bean.UserInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus

class WallPaperPresenter(var viewInterface: BaseView) {

    //tag MINE_LIKE MINE_COL MINE_DOWNLOAD MINE_FOOT 喜欢 收藏 下载 足迹
    fun loadWallPapers(pageNo:Int,tag:String,pageSize:Int = 10,wallpaperType:Int = 0){
        // Any tag not listed here, including a misspelled one, falls back to the like endpoint.
        val url = when(tag){
            "MINE_LIKE" -> "innovate-wallpaper-service/api/wallpaper/queryUserLike"
            "MINE_DOWNLOAD" -> "innovate-wallpaper-service/api/wallpaper/queryUserDownloadList"
            "MINE_FOOT" -> "innovate-wallpaper-service/api/wallpaper/queryUserFootprint"
            "MINE_COL" -> "innovate-wallpaper-service/api/wallpaper/queryUserCollect"
            else ->  "innovate-wallpaper-service/api/wallpaper/queryUserLike"
        }
        HttpClient2.newRequest(ReportParams.buildUrl(url))
            .addParam("pageNo",pageNo) //页码
            .addParam("pageSize",pageSize) // 分页大小
            .addParam("wallpaperType",wallpaperType)
            .execute(object : IResponse<ArrayList<WallPaperBean>> {
                // A view that is not a WallPaperListView gets no data on success.
                override fun onSuccess(response: ArrayList<WallPaperBean>) {
                    if(viewInterface is WallPaperListView) {
                        (viewInterface as WallPaperListView).performWallPaperListData(response)
                    }
                }

                override fun onFailure(code: String, msg: String) {
                    viewInterface.postError()
                }
            })
    }

    companion object {
        /**
         * 登录
         */
        fun login() {
            val url = "innovate-wallpaper-service/api/account/login"
            HttpClient2.newRequest(ReportParams.buildUrl(url)).execute(LoginCallback())
        }
        class LoginCallback : IResponse<DeviceInfo> {
            override fun onSuccess(deviceInfo: DeviceInfo?) {
                val userInfo: UserInfo? = deviceInfo?.userInfo
                // Without userInfo nothing is saved and no event is posted, so listeners hear only
                // of logins that carry user data.
                if (userInfo != null) {
                    AdManager.saveUserInfo(userInfo)
                    Log.d("tag_dev", "设备登录请求成功： $deviceInfo")
                    val event = LoginEvent()
                    event.userInfo = userInfo
                    // A null vipDoc becomes an empty string in the event.
                    event.vipDoc = deviceInfo?.vipDoc ?: ""
                    EventBus.getDefault().post(event)
                }
            }

            override fun onFailure(code: String, msg: String) {
            }

        }
    }
}
