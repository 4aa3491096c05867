package unnamed

import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem

/** The search page: SearchPresenter.fetchGuessList hands it the "guess what you look for" words. */
interface SearchView : BaseView {
    fun execGuessListData(tagList: ArrayList<SearchGuessItem>)
}
