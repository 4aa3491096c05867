/*
 * In-layout category picker that inflates a five-column grid of categories, highlights the
 * selected index, and hides itself when the background, the close icon or an item is tapped. Setup
 * is posted, so callers may call setTabs, setPos and setListener first. Until setup runs, adapter
 * is null and those calls only store values, which setup then reads from dataList and position. An
 * item tap reports its index through onSelectListener before the layout hides.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.IntValueListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val dataList = ArrayList<CategoryBean>()
    private var adapter: Adapter? = null
    var position = 0
    var onSelectListener: IntValueListener? = null
    private val viewCache = mutableMapOf<Int, View>()

    init {
        // Deferring setup to a posted message lets setTabs and setPos calls made right after
        // construction land before the adapter reads them.
        post {
            initAll()
        }
    }

    private fun CategoryPopLayout.initAll() {
        // Inflation must come first, because the later steps look up the inflated RecyclerView and
        // close icon.
        inflateLayout()
        setupRecyclerView()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        setOnClickListener {
            hideOnClick(this, it)
        }
    }

    private fun hideOnClick(layout: CategoryPopLayout, view: View) {
        layout.visibility = GONE
    }

    private fun setupRecyclerView() {
        findViewCached<RecyclerView>(R.id.listHomeCategoryPop)!!.layoutManager =
            GridLayoutManager(context, 5)
        adapter = Adapter(dataList).apply {
            selectPos = position
        }
        findViewCached<RecyclerView>(R.id.listHomeCategoryPop)!!.adapter = adapter

        adapter?.apply {
            addChildClickViewIds(R.id.tvHomeCategoryListItem)
            setOnItemChildClickListener { adapter, view, position ->
                onChildItemClick(this@CategoryPopLayout, adapter, view, position)
            }
        }

        findViewCached<ImageView>(R.id.imgHomeCategoryClose)!!.setOnClickListener {
            onCloseClick(this, it)
        }
    }

    private fun onChildItemClick(
        layout: CategoryPopLayout,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Position here is the tapped row's position, so the third chip reports 2.
        onSelectListener?.onValueChanged(position)
        layout.visibility = GONE
    }

    private fun onCloseClick(layout: CategoryPopLayout, view: View) {
        layout.visibility = GONE
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_home_category_pop_list, this)
    }

    fun setListener(listener: IntValueListener): CategoryPopLayout {
        onSelectListener = listener
        return this
    }

    fun setPos(pos: Int): CategoryPopLayout {
        position = pos
        if (adapter != null) {
            adapter!!.selectPos = pos
            adapter!!.notifyDataSetChanged()
        }
        return this
    }

    /**
     * The adapter shares dataList, and once setup has created it the adapter is notified here.
     */
    fun setTabs(data: ArrayList<CategoryBean>) {
        dataList.clear()
        dataList.addAll(data)
        adapter?.notifyDataSetChanged()
    }

    // 清理视图缓存
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Caches each found view by id. When the lookup fails, the inner return exits findViewCached
     * with null, so nothing is cached for that id. The cast is unchecked, so asking for the wrong
     * type only fails where the caller uses the result.
     */
    fun <T : View> findViewCached(id: Int): T? {
        return viewCache.getOrPut(id) { findViewById<T>(id) ?: return null } as T
    }


}
