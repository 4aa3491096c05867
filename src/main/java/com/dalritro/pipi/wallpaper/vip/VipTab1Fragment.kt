/*
 * Shows a VIP purchase tab whose header height and "already VIP" group depend on AdManager's VIP
 * state, above a horizontal list of products. initData attaches this fragment as the presenter's
 * view, and lazyLoad asks the presenter for products. The presenter answers through
 * performProductInfo, which keeps the raw VipBean list and gives converted VipProductBean items to
 * the adapter and the price area. Tapping a product moves the adapter's selectedPosition and
 * refreshes the price. The grant button records an event, debounces, and checks the network and
 * login before asking the presenter to create an order for the VipBean at that same index.
 */
package com.dalritro.pipi.wallpaper.vip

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

class VipTab1Fragment : BaseFragment(), VipView {
    private var callback: TabSwitchListener? = null
    val adapter: VipProductAdapter by lazy { VipProductAdapter() }
    val presenter: VipPresenter by lazy { VipPresenter() }
    /**
     * Raw beans from the presenter, in the same order as the converted products given to the
     * adapter, so one selectedPosition indexes both lists.
     */
    private var vipBeans = ArrayList<VipBean>()

    override fun initData() {
        super.initData()
        presenter.attachView(this)
    }

    override fun initView() {
        super.initView()
        // VIP users see the open group and a 228dp header; everyone else gets a taller 346dp
        // header with the group gone.
        if (AdManager.isVip()) {
            requireView().findViewById<Group>(R.id.gpVipOpen).visibility = View.VISIBLE
            val userInfo = AdManager.getUserInfo()
            val vipConfig = userInfo?.wallpaperVipDto?.wallpaperVipList
            if (null != vipConfig) {
                // Every entry with vipType 1 writes the limit text, so the last matching entry
                // wins; a null date shows as empty.
                for (item in vipConfig) {
                    if (item.vipType == 1) {
                        requireView().findViewById<TextView>(R.id.tvLimitTime)?.text = item.vipDate ?: ""
                    }
                }
            }
            requireView().findViewById<View>(R.id.vHeader).apply {
                // The params are read, changed and assigned back so the view lays out again with
                // the new height.
                val params = this.layoutParams
                params.height = ConvertUtils.dp2px(228.0f)
                this.layoutParams = params
            }

        } else {
            requireView().findViewById<Group>(R.id.gpVipOpen).visibility = View.GONE
            requireView().findViewById<View>(R.id.vHeader).apply {
                val params = this.layoutParams
                params.height = ConvertUtils.dp2px(346.0f)
                this.layoutParams = params
            }
        }
        requireView().findViewById<RecyclerView>(R.id.listVip).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.listVip).adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        // The View scroll listener needs API 23, so on older devices the title view keeps its
        // default alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<ScrollView>(R.id.slView).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                var alpha = scrollY.toFloat() / 500
                // The title fades in over the first 500 px of scroll: scrollY 250 gives 0.5, and
                // anything past 500 is clamped to 1.
                if (alpha > 1.0f) alpha = 1.0f
                if (alpha < 0.0f) alpha = 0.0f
                requireView().findViewById<View>(R.id.vTitleView).alpha = alpha
            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            with(adapter as VipProductAdapter) {
                selectedPosition = position
                // The index is checked before the price update, and every row is then rebound so
                // each sees the new selectedPosition.
                if (position < this.data.size) {
                    updatePriceView(this.data[position])
                }
                this.notifyDataSetChanged()
            }
        }
        requireView().findViewById<TextView>(R.id.tvVipGrant).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The event is recorded before the debounce check, so taps arriving within 1000 ms are
            // still tracked but then ignored.
            if (!DebouncingUtils.isValid(requireView().findViewById(R.id.tvVipGrant), 1000)) return@setOnClickListener
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return@setOnClickListener
            }
            // For users who are not logged in, a login dialog is shown that cannot be cancelled.
            // Ordering resumes only from its success callback and uses whatever product is
            // selected at that moment.
            if (!AdManager.isLoggedIn()) {
                DialogKit.DialogBuilder(requireContext())
                    .setCancelable(false)
                    .setDialog(
                        LoginDialog(requireContext()).setLoginSuccessCallBack(object : LoginDialog.LoginSuccessCallback{
                            override fun onLoginSuccess() {
                                updateSelectedProduct()
                            }
                        })
                    )
                    .show()
                return@setOnClickListener
            }
            updateSelectedProduct()
        }
        requireView().findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            val suffixValue = StringDecoder.decode("")
            val prefixValue = StringDecoder.decode("")
            // LaunchUtils gets one string joined from decoded parts, with prefixValue and
            // suffixValue placed between them.
            LaunchUtils.launch(
                requireContext(),
                StringDecoder.decode("") + prefixValue + StringDecoder.decode("") + suffixValue + StringDecoder.decode("")
            )
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Products are requested here rather than in initView, and the results arrive through
        // performProductInfo.
        presenter.loadProducts()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_vip_tab_1
    }

    private fun updateSelectedProduct() {
        val items = adapter.data
        // The bound is checked against the adapter data, but the order uses vipBeans at that
        // index; both lists come from the same list in performProductInfo.
        if (adapter.selectedPosition < items.size) {
            presenter.createOrder(vipBeans[adapter.selectedPosition])
        }
    }

    private fun updatePriceView(product: VipProductBean) {
        requireView().findViewById<TextView>(R.id.tvPrice)?.text = StringDecoder.decode("") + product.showAmount

        // With a discount present, the discount block and divider are shown with its name and
        // amount; without one, both are hidden.
        val discount = product.discountAmount
        discount?.let {
            requireView().findViewById<ConstraintLayout>(R.id.clDiscountRoot).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.vLine).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvDiscountDes)?.text = it.name
            val dsNum = StringDecoder.decode("") + it.amount
            requireView().findViewById<TextView>(R.id.tvDiscountNum)?.text = dsNum
        } ?: run {
            requireView().findViewById<View>(R.id.vLine).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clDiscountRoot).visibility = View.GONE
        }
    }

    fun scrollToTop() {
        // This only asks the callback to select tab 0, and it does nothing if setCallback was
        // never called.
        callback?.onTabSelected(0)
    }

    override fun performProductInfo(dataList: ArrayList<VipBean>) {
        vipBeans = dataList
        // Each VipBean becomes one VipProductBean, in order, which keeps positions aligned with
        // vipBeans.
        showProducts(dataList.mapTo(ArrayList()) { VipProductBean.from(it) })
    }

    /**
     * A successful grant does nothing in this tab.
     */
    override fun grantVipSuccessful() {}

    fun showProducts(products: ArrayList<VipProductBean>) {
        // An empty list returns early, leaving the adapter and price area as they were.
        if (products.size == 0) return
        val product = products[0]
        // The first product is marked type 1 and its price is shown before the list is filled.
        product.type = 1
        updatePriceView(product)
        adapter.setNewData(products)
    }

    fun onStatusChanged(status: Int) {}

    /**
     * Returns this so the call can be chained when the fragment is created.
     */
    fun setCallback(callback: TabSwitchListener): VipTab1Fragment {
        this.callback = callback
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
