/*
 * Declares the view callbacks for a VIP screen: showing the product list and reporting that VIP
 * was granted.
 */
package unnamed

import com.dalritro.pipi.wallpaper.vip.bean.VipBean

import java.util.ArrayList

interface VipView: BaseView {

    fun performProductInfo(dataList: ArrayList<VipBean>)

    fun grantVipSuccessful()

}
