package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

/** The hot page: the hot tags (header chips) and the hot columns (rows). */
interface HotListView : BaseView {
    fun execHotTag(list: ArrayList<TagGroupBean>)

    fun execHotListData(list: ArrayList<TagGroupBean>)
}
