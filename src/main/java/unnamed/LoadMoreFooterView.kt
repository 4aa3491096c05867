package unnamed

import android.content.Context

/**
 * Load-more footer of the home category pages: the wallpaper lists' footer with its end hint.
 */
class LoadMoreFooterView(context: Context) : BottomEndLoadMoreView(context, "- 我们是有底线的 -")
