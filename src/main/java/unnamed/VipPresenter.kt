/*
 * Fetches the membership products from the wallpaper service and orders one through the SDK's
 * in-app purchase presenter. Each outcome calls one VipView method: the product list,
 * grantVipSuccessful after payment, or postError for a failed request, a failed order or an order
 * that could not be sent.
 */
package unnamed

import android.util.Log
import com.blankj.utilcode.util.Utils
import com.obraren.tool.network.response.IResponse
import com.dalritro.pipi.wallpaper.vip.bean.VipBean
import com.telmeno.core.base.services.function.FunctionInnerBuy
import com.telmeno.core.support.functions.innerbuy.InnerBuyPresenter

/**
 * 会员页的数据：商品列表来自壁纸服务，下单和支付交给SDK的内购。
 * Results reach the view through a nullable reference; with no view attached they are dropped.
 */
class VipPresenter {
    var vipView: VipView? = null

    fun attachView(view: VipView) {
        vipView = view
    }

    /**
     * 加载会员商品列表
     */
    fun loadProducts() {
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/vip/loadProducts")

        HttpClient2.newRequest(url)
            .execute(object : IResponse<ArrayList<VipBean>?> {
                override fun onSuccess(response: ArrayList<VipBean>?) {
                    // A null body becomes an empty list, so the view always gets a list.
                    vipView?.performProductInfo(response ?: ArrayList())
                }

                override fun onFailure(code: String, msg: String) {
                    vipView?.postError()
                }
            })
    }

    /**
     * 下单：一件所选商品，由内购下单并拉起微信支付；支付成功才算开通。
     * 下单无法发出（如 SDK 未初始化、取不到商业服务地址）时按失败回答
     */
    fun createOrder(item: VipBean) {
        try {
            // A new purchase presenter is built on the application context for each order, which
            // asks for one unit of the product.
            InnerBuyPresenter(Utils.getApp()).orderWithCommodity(
                FunctionInnerBuy.OrderConfig(item.commodityId, 1),
                { vipView?.grantVipSuccessful() },
                { vipView?.postError() })
        } catch (e: RuntimeException) {
            Log.w(TAG, "order not sent", e)
            vipView?.postError()
        }
    }

    companion object {
        private const val TAG = "VipPresenter"
    }
}
