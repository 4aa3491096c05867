package unnamed

import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean

/** The daily recommend page: asked for its next page, told the page or the error code that stopped it. */
interface DayRecommendView {
    fun fetchPage()
    fun onLoadSuccess(bean: DayRecommendListBean)
    fun onError(error: Int)
}
