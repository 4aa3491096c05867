/*
 * Starts the wallpaper server once for the class and drives VipPresenter through Page, which
 * records each callback. The local await runs the main looper until a condition holds or about 5
 * seconds pass. The product test sorts the answer with TimelinessComparator, binds it to a
 * VipAdapter in a horizontal list and reads the texts of the first three items. The order test
 * expects createOrder to end in postError with no grant.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.TimelinessComparator
import com.dalritro.pipi.wallpaper.vip.VipAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipBean
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wallpaperserver.WallpaperServer
import java.nio.file.Paths
import java.util.Collections

/** The VIP page's data: products from the wallpaper server stand-in, orders through the SDK's inner-buy. */
@RunWith(RobolectricTestRunner::class)
class VipPresenterTest {

    companion object {
        private lateinit var server: WallpaperServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Same port and data folder that ServerTest uses.
            server = WallpaperServer.start(WallpaperServer.DEFAULT_PORT, Paths.get("stubs/wallpaper-server"))
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }

    /** What the page was told. */
    class Page : VipView {
        /**
         * Stays null until performProductInfo is called; the product test waits on that.
         */
        var products: ArrayList<VipBean>? = null
        var errors = 0
        var granted = 0

        override fun performProductInfo(dataList: ArrayList<VipBean>) {
            products = dataList
        }

        override fun grantVipSuccessful() {
            granted++
        }

        override fun postError() {
            errors++
        }
    }

    /**
     * Runs the main looper and sleeps 10 ms per round, up to 500 rounds, then asserts, so a
     * missing answer fails with "no answer".
     */
    private fun await(condition: () -> Boolean) {
        for (i in 0 until 500) {
            if (condition()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer", condition())
    }

    @Test
    fun productsComeFromTheServerAndListLongestFirstWithTheirTags() {
        val page = Page()
        VipPresenter().apply { attachView(page) }.loadProducts()
        await { page.products != null }

        val products = page.products!!
        // Sorting works in place on the same list given to the adapter below; the expected order
        // is 006, 005, 004.
        Collections.sort(products, TimelinessComparator())
        assertEquals(listOf("C1010101006", "C1010101005", "C1010101004"), products.map { it.commodityId })

        // A plain Activity hosts the list, so it has a context and a window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = VipAdapter()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
        activity.setContentView(list)
        adapter.setNewInstance(products)
        // Without this measure and layout the list creates no child views and getChildAt returns
        // null; all three items must fit within the 1080 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)

        val first = list.getChildAt(0)
        // After sorting, child 0 is C1010101006.
        assertEquals("12个月", first.findViewById<TextView>(R.id.tvVipListItemTime).text.toString())
        assertEquals("最划算", first.findViewById<TextView>(R.id.tvVipHint).text.toString())
        assertEquals("¥ 0.27/天", first.findViewById<TextView>(R.id.tvVipListItemAveragePrice).text.toString())
        assertEquals("新用户五折", list.getChildAt(1).findViewById<TextView>(R.id.tvVipHint).text.toString())
        // The third item's hint is hidden rather than left blank.
        assertEquals(View.GONE, list.getChildAt(2).findViewById<TextView>(R.id.tvVipHint).visibility)
    }

    @Test
    fun anOrderEndsUnpaidThroughTheInnerBuyErrorPath() {
        val page = Page()
        // Only commodityId is set on the bean the order is made from.
        VipPresenter().apply { attachView(page) }.createOrder(VipBean().apply { commodityId = "C1010101006" })
        // Waits for the first error, then the exact count of 1 means no second postError came.
        await { page.errors > 0 }

        assertEquals(1, page.errors)
        assertEquals(0, page.granted)
    }
}
