package unnamed

/** Posted by a search result list once its first page is in: belongType 0 dynamic, 1 static; hasData whether it found any wallpaper. */
class SearchFirstPageResult(val belongType: Int, val hasData: Boolean)
