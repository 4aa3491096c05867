/*
 * Drives the two permission dialogs through Robolectric clicks on a plain activity and checks
 * which buttons reach their callbacks. Each dialog is built, shown, then clicked through views
 * found by id. The test then reads the hint text, the isShow flag and what the callback recorded.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionDialogsTest {

    @Test
    fun checkPermissionDialogNamesTheStylesPermissionAndReportsTheAnswerButNotTheCloseIcon() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each answer is recorded as "style:clickSure", so the final list shows both which dialog
        // answered and with which button.
        val answers = mutableListOf<String>()
        val callBack = object : CheckPermissionDialog.CheckPermissionCallBack {
            override fun onOptionSelected(style: Int, clickSure: Int) {
                answers.add("$style:$clickSure")
            }
        }

        // Style 1 is expected to name the lock-screen display permission in its hint; style 2
        // below names the background pop-up one.
        val lockScreen = CheckPermissionDialog(activity, 1).setCallBack(callBack)
        lockScreen.show()
        assertTrue(lockScreen.findViewById<TextView>(R.id.tvHintInfo).text.contains("【锁屏显示】"))
        lockScreen.findViewById<TextView>(R.id.tvOpened).performClick()
        assertFalse(lockScreen.isShow)

        val popUp = CheckPermissionDialog(activity, 2).setCallBack(callBack)
        popUp.show()
        assertTrue(popUp.findViewById<TextView>(R.id.tvHintInfo).text.contains("【后台弹出界面】"))
        // The refusing button reports 0 as clickSure; whether this dialog then closes is not
        // asserted.
        popUp.findViewById<TextView>(R.id.tvNoOpened).performClick()

        val closed = CheckPermissionDialog(activity, 2).setCallBack(callBack)
        closed.show()
        // The close icon only dismisses: it adds nothing to answers, which is why the list ends
        // with exactly the two button answers "1:1" and "2:0".
        closed.findViewById<android.view.View>(R.id.imgClose).performClick()
        assertFalse(closed.isShow)
        assertEquals(listOf("1:1", "2:0"), answers)
    }

    @Test
    fun floatPermissionDialogCallsBackOnlyFromTheOpenButton() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var completed = 0
        val callback = object : RequestFloatPermissionDialog.Callback2 {
            override fun onCompleted() {
                completed++
            }
        }

        // Closing by the icon counts as declining: the dialog goes away and onCompleted is never
        // called.
        val declined = RequestFloatPermissionDialog(activity, callback)
        declined.show()
        declined.findViewById<android.view.View>(R.id.imgClose).performClick()
        assertFalse(declined.isShow)
        assertEquals(0, completed)

        val accepted = RequestFloatPermissionDialog(activity, callback)
        accepted.show()
        accepted.findViewById<TextView>(R.id.tvOpen).performClick()
        assertFalse(accepted.isShow)
        assertEquals(1, completed)
    }
}
