package unnamed

import android.view.View
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

/**
 * The hot subjects page: told a page of subjects (or that it came back empty, when the page wants an
 * empty view), or the code of the failure; it keeps its looked-up views in a cache.
 */
interface HomeView {
    fun onTagGroupsLoaded(list: ArrayList<TagGroupBean>)

    fun onLoadFailed(code: Int)

    fun onDataEmpty(list: ArrayList<TagGroupBean>)

    fun isEmptyViewEnabled(): Boolean

    fun clearViews()

    fun findCachedView(id: Int): View?
}
