/*
 * Opens each dialog that leads to the VIP purchase page, as a page would, and checks what it
 * shows, which callbacks it fires and whether it starts GrantVipAct. Starts are read from the
 * activity's shadow through nextStarted, which pops one recorded start at a time, so a later null
 * there means no further start happened. The support-author dialog is also checked against the
 * shared DialogManager's current-dialog reference.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import com.dalritro.pipi.wallpaper.act.dialog.NewPeopleVipDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.main.bean.RedPackage
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DialogManager

/** The dialogs that lead to the VIP page, opened as a page would open them. */
@RunWith(RobolectricTestRunner::class)
class VipGateDialogsTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Takes the next recorded start off the shadow's queue, so each start is seen at most once. It
     * returns null when nothing is queued.
     */
    private fun nextStarted(): String? = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun openVipSureOpensTheVipPageAndCloses() {
        val dialog = OpenVipDialog(activity)
        dialog.show()
        dialog.findViewById<View>(R.id.tvSure).performClick()
        assertEquals(GrantVipAct::class.java.name, nextStarted())
        assertFalse(dialog.isShow)
    }

    @Test
    fun redPackageOpensToItsAmountAndItsUseButtonGoesToTheVipPageWithoutClose() {
        var closed = 0
        val callback = object : RedPackageDialog.Callback2 {
            override fun onCancel() {}
            override fun onConfirm() {}
            override fun close() {
                closed++
            }
        }
        // amount is a string here, and the dialog is expected to put it into tvPrice as given,
        // "5".
        val red = RedPackage().apply { amount = "5"; redPackageDes = "开通VIP立减" }
        val dialog = RedPackageDialog(activity, callback, red)
        dialog.show()
        assertEquals("开通VIP立减", dialog.findViewById<TextView>(R.id.tvHint).text.toString())
        // The price row starts hidden and only the open image reveals it, so the amount is not
        // visible before that tap.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.llPrice).visibility)
        dialog.findViewById<View>(R.id.imgOpen).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.llPrice).visibility)
        assertEquals("5", dialog.findViewById<TextView>(R.id.tvPrice).text.toString())
        dialog.findViewById<View>(R.id.tvUse).performClick()
        assertEquals(GrantVipAct::class.java.name, nextStarted())
        assertEquals(0, closed)

        val other = RedPackageDialog(activity, callback, red)
        other.show()
        other.findViewById<View>(R.id.imgClose).performClick()
        assertEquals(1, closed)
        // nextStarted already popped the tvUse start, so null here shows that the close icon
        // started nothing.
        assertNull(nextStarted())
    }

    @Test
    fun newPeopleVipShowsItsOfferAndTellsItsCallbackOnClose() {
        val bean = NewPeopleVipBean().apply {
            freeVipContent = NewPeopleVipBean.FreeVipContent().apply {
                title = "新人福利"
                giftDoc = "免费领3天VIP"
                rulesDoc = arrayListOf("设置3次壁纸", "连续登录")
            }
        }
        var closed = false
        // The trailing lambda is the close callback; it sets closed when the close icon is tapped.
        val dialog = NewPeopleVipDialog(activity, bean) { closed = true }
        dialog.show()
        assertEquals("免费领3天VIP", dialog.findViewById<TextView>(R.id.tvDoc).text.toString())
        assertEquals("新人福利", dialog.findViewById<TextView>(R.id.tvDes).text.toString())
        // Each rule is followed by a newline, the last one included, so two rules end with a
        // trailing "\n".
        assertEquals("设置3次壁纸\n连续登录\n", dialog.findViewById<TextView>(R.id.tvHint).text.toString())
        dialog.findViewById<View>(R.id.imgClose).performClick()
        assertTrue(closed)
        assertFalse(dialog.isShow)
    }

    @Test
    fun supportAuthorForVipIsTheCurrentDialogWhileShownAndOpensTheVipPage() {
        val dialog = SupportAuthor4VipDialog(activity, wallPaperBean = WallPaperBean().apply { id = 7 })
        dialog.show()
        // While shown, the dialog is published as DialogManager's current dialog through a
        // reference whose get() returns this same instance.
        assertSame(dialog, DialogManager.currentDialog?.get())
        dialog.findViewById<View>(R.id.tvGrantVip).performClick()
        assertEquals(GrantVipAct::class.java.name, nextStarted())
        dialog.findViewById<View>(R.id.imgClose).performClick()
        // After closing, currentDialog itself is null, not a reference holding null.
        assertNull(DialogManager.currentDialog)
    }
}
