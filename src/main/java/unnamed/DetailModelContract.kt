package unnamed

/**
 * The model side of the wallpaper detail: what DetailPresenter forwards its paging to. A model with
 * no pages of its own leaves both as they are.
 */
interface DetailModelContract {
    fun loadPage(page: Int, pageSize: Int, offset: Int) {
    }

    fun refreshPage(page: Int, pageSize: Int, offset: Int) {
    }
}
