/*
 * Popup variant of the category picker, shown attached to an anchor through the XPopup library and
 * reusing the same layout and Adapter; an item tap reports its index to onSelectListener and
 * dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.core.AttachPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.IntValueListener

@SuppressLint("ViewConstructor")
class HomeCategoryPop(var mContext: Context) : AttachPopupView(mContext) {
    private val dataList = ArrayList<CategoryBean>()
    private var adapter: Adapter? = null
    var position = 0
    var onSelectListener: IntValueListener? = null
    override fun getImplLayoutId(): Int {
        return R.layout.layout_home_category_pop_list
    }

    override fun onCreate() {
        // The adapter is built here from whatever position and dataList hold at creation, so
        // setTabs and setPos calls made earlier take effect.
        super.onCreate()
        findViewById<RecyclerView>(R.id.listHomeCategoryPop).layoutManager = GridLayoutManager(context, 5)
        adapter= Adapter(dataList).apply {
            this.selectPos=position
        }
        findViewById<RecyclerView>(R.id.listHomeCategoryPop).adapter = adapter
        adapter?.addChildClickViewIds(R.id.tvHomeCategoryListItem)
        adapter?.setOnItemChildClickListener { adapter, _, position ->
            onSelectListener?.onValueChanged(position)
            dismiss()
        }
        rootView.findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener {
            dismiss()
        }
    }
    fun setListener(listener: IntValueListener):HomeCategoryPop{
        this.onSelectListener=listener
        return this
    }
    /**
     * Before onCreate the adapter is null, so only position is stored.
     */
    fun setPos(pos:Int):HomeCategoryPop{
        position=pos
        if (adapter != null){
            adapter!!.selectPos=position
            adapter!!.notifyDataSetChanged()
        }
        return this
    }
    /**
     * Unlike setPos, this does not notify the adapter, so data changed after creation shows only
     * once something refreshes it.
     */
    fun setTabs(data:ArrayList<CategoryBean>){
        dataList.clear()
        dataList.addAll(data)
    }
}
