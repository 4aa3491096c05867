/*
 * Shows VIP products in a horizontal list with a price and discount panel, a title bar that fades
 * in as the page scrolls, and a purchase button. The presenter is attached in initData, asked for
 * products in loadData, and answers through performProductInfo. That method keeps the raw VipBean
 * list and gives the mapped VipProductBean list to the adapter in the same order, so one
 * selectedPosition indexes both. The purchase button checks a debounce window, the network and the
 * login state before purchaseSelected asks the presenter for an order. All view lookups go through
 * findView's cache, which onDestroyView empties.
 */
package com.dalritro.pipi.wallpaper.vip

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.telmeno.core.adcore.core.launch.LaunchUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipBean
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import java.util.ArrayList

import unnamed.AdManager
import unnamed.DialogKit
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.TabSwitchListener
import unnamed.VipPresenter
import unnamed.VipView

class VipTab2Fragment : BaseFragment(), VipView {

    /**
     * Set through setListener, which returns this so calls can be chained; notifyParent is a no-op
     * while it is null.
     */
    private var listener: TabSwitchListener? = null

    // 视图缓存
    val viewCache = mutableMapOf<Int, View>()

    val presenter by lazy { VipPresenter() }
    /**
     * Must stay in the same order as the adapter's data, because purchaseSelected reads it with
     * the adapter's selectedPosition.
     */
    private var vipBeans = ArrayList<VipBean>()
    val adapter by lazy { VipProductAdapter(1) }
    fun setListener(listener: TabSwitchListener): VipTab2Fragment {
        this.listener = listener
        return this
    }

    override fun initData() {
        super.initData()
        // The presenter reports its results through the VipView callbacks on this fragment, such
        // as performProductInfo.
        presenter.attachView(this)
    }

    override fun initView() {
        super.initView()
        if (AdManager.isVip()) {
            (findView(R.id.gpVipOpen) as Group).visibility = View.VISIBLE
            // Only entries with vipType 3 write tvLimitTime; if several match, the last one wins,
            // and a null vipDate shows empty text.
            AdManager.getUserInfo()?.wallpaperVipDto?.wallpaperVipList?.forEach {
                if (it.vipType == 3) {
                    (findView(R.id.tvLimitTime) as TextView?)?.apply {
                        text = it.vipDate ?: ""
                    }
                }
            }
            // VIP users get a 228dp header while gpVipOpen is visible; other users get 346dp with
            // the group gone.
            findView(R.id.vHeader)!!.apply {
                layoutParams = layoutParams.apply {
                    height = ConvertUtils.dp2px(228f)
                }
            }
        } else {
            (findView(R.id.gpVipOpen) as Group).visibility = View.GONE
            findView(R.id.vHeader)!!.apply {
                layoutParams = layoutParams.apply {
                    height = ConvertUtils.dp2px(346f)
                }
            }
        }
        (findView(R.id.listVip) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = this@VipTab2Fragment.adapter
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // alpha is never changed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (findView(R.id.slView) as ScrollView).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                var alpha = 1f * scrollY / 500
                if (alpha > 1) {
                    alpha = 1f
                }
                if (alpha < 0) {
                    alpha = 0f
                }
                findView(R.id.vTitleView)!!.alpha = alpha
            }
        }
        // Marks the tapped item as selected, shows its price, then redraws every item so the old
        // selection loses its highlight.
        adapter.setOnItemClickListener { adapter, view, position ->
            (adapter as VipProductAdapter).apply {
                selectedPosition = position
                showProductPrice(data[position] as VipProductBean)
                notifyDataSetChanged()
            }
        }
        (findView(R.id.tvVipGrant) as TextView).setOnClickListener {
            // 上报点击事件
            EventTracker.report(
                StringDecoder.decode(""),
                EventTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                )
            )
            // The report above runs on every tap, but a second tap within 1000 ms ends here
            // without buying.
            if (!DebouncingUtils.isValid(findView(R.id.tvVipGrant) as TextView, 1000)) {
                return@setOnClickListener
            }
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return@setOnClickListener
            }
            // A logged-out user gets a dialog that cannot be dismissed by cancelling; the purchase
            // continues only from the login success callback.
            if(!AdManager.isLoggedIn()) {
                DialogKit.DialogBuilder(requireContext())
                    .setCancelable(false)
                    .setDialog(LoginDialog(requireContext()).setLoginSuccessCallBack(object :LoginDialog.LoginSuccessCallback{
                        override fun onLoginSuccess() {
                            purchaseSelected()
                        }

                    }))
                    .show()
                return@setOnClickListener
            }
            purchaseSelected()
        }
        (findView(R.id.tvVipAgreement) as TextView).setOnClickListener {
            // 上报点击事件
            EventTracker.report(
                StringDecoder.decode(""),
                EventTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            val secondPart = StringDecoder.decode("")
            val firstPart = StringDecoder.decode("")
            // Opens a target built from five decoded segments joined in this order.
            LaunchUtils.launch(
                requireContext(),
                StringDecoder.decode("") + firstPart + StringDecoder.decode("") + secondPart + StringDecoder.decode("")
            )
        }
    }
    override fun loadData() {
        super.loadData()
        presenter.loadProducts()
    }

    /**
     * Picks the VipBean at the adapter's selectedPosition; this relies on vipBeans and the adapter
     * data sharing indexes.
     */
    private fun purchaseSelected() {
        adapter.apply {
            val product = data[selectedPosition] as VipProductBean
            presenter.createOrder(vipBeans[selectedPosition])
        }
    }

    override fun performProductInfo(dataList: ArrayList<VipBean>) {
        // Stored before the adapter is filled so both lists describe the same products at the same
        // indexes.
        vipBeans = dataList
        showProducts(dataList.mapTo(ArrayList()) { VipProductBean.from(it) })
    }

    override fun grantVipSuccessful() {}

    fun showProducts(products: ArrayList<VipProductBean>) {
        // An empty list is ignored, so the adapter and price panel keep what they showed before;
        // otherwise the first product gets type 1 and its price is shown.
        products.takeIf { it.size != 0 }?.apply {
            get(0).apply {
                type = 1
                showProductPrice(this)
            }
            adapter.setNewData(products)
        }
    }

    /**
     * 展示产品价格
     */
    @SuppressLint("SetTextI18n")
    private fun showProductPrice(product: VipProductBean) {
        (findView(R.id.tvPrice) as TextView?)?.apply {
            text = StringDecoder.decode("") + product.showAmount
        }
        // apply returns its non-null receiver, so the elvis branch runs only when discountAmount
        // is null and hides the discount panel.
        product.discountAmount?.apply discount@{
            (findView(R.id.clDiscountRoot) as ConstraintLayout).visibility = View.VISIBLE
            (findView(R.id.tvDiscountDes) as TextView?)?.apply {
                text = this@discount.name
            }
            val discountAmount = StringDecoder.decode("") + this.amount
            (findView(R.id.tvDiscountNum) as TextView?)?.apply {
                text = discountAmount
            }

        } ?: (findView(R.id.clDiscountRoot) as ConstraintLayout).apply {
            visibility = View.GONE
        }
    }

    fun notifyParent() {
        listener?.switchTab(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun onTabSelected(position: Int) {

    }

    override fun getLayoutId(): Int = R.layout.fragment_vip_tab_2

    // 按 id 查找视图，找到后缓存
    fun findView(id: Int): View? {
        // Returns the cached view if present; otherwise it looks the view up and caches it. While
        // the fragment has no view, it returns null and caches nothing.
        return viewCache[id] ?: run {
            view?.findViewById<View>(id)?.apply {
                viewCache[id] = this
            }
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
