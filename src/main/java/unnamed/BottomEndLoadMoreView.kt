/*
 * A load-more footer for the BaseRecyclerViewAdapter library. getRootView inflates one layout that
 * holds all four state views. The base class then shows whichever view matches the current state:
 * loading, complete, end or fail.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

/**
 * Load-more footer of the wallpaper lists: a spinner while loading, and the given hint once the
 * list has no more pages.
 */
open class BottomEndLoadMoreView(val context: Context, private val endHint: String) : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_load_more, parent, false)
        // The end hint is written into each footer as it is inflated, so every footer from this
        // instance shows the same text.
        view.findViewById<TextView>(R.id.tvLoadMoreEnd).text = endHint
        return view
    }

    /**
     * Each of these ids must exist in layout_custom_load_more, because getView fails when the id
     * is not found.
     */
    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)
}
