package unnamed

import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean

/** The popular recommend page: told the popular wallpapers, or the error code when there are none to show. */
interface PopularRecommendView {
    fun loadData()
    fun showEmptyView(errCode: Int)
    fun showRecommendData(list: PopularRecommendBean)
}
