package unnamed

import androidx.recyclerview.widget.RecyclerView

/** Hears when a list starts or stops scrolling (RecyclerView's scroll states). */
interface ScrollStateListener {
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
}
