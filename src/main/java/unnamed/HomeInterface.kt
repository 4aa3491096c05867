package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** The home page: HomePresenter.loadCategories hands it the category strip. */
interface HomeInterface : BaseView {
    fun performHomeCategoryInfo(tabs: ArrayList<CategoryBean>)
}
