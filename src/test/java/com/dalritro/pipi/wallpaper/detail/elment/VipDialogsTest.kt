/*
 * Exercises the VIP dialogs, the countdown view and the share sheet's send path on one activity
 * per test instance, under Robolectric's native graphics mode. Each test shows a widget and clicks
 * it or feeds it a time through views looked up by id. It then checks the visible flag, callback
 * counts, the rendered text, or what Robolectric's log and shadows recorded.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.widget.TimerTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.tencent.mm.opensdk.openapi.WXAPIFactory

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VipDialogsTest {

    /**
     * JUnit makes a fresh instance for each test method, so each test gets its own activity from
     * this initializer.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun grantSuccessHintTellsItsListenerOnceFromEitherButton() {
        var clicks = 0
        val listener = object : VipGrantSuccessHintDialog.ConfirmClickListener {
            override fun onClick() {
                clicks++
            }
        }
        // Both dialogs share one listener, so clicks counts across them: one from the confirm
        // button and one from the close icon make 2.
        val sure = VipGrantSuccessHintDialog(activity).setClickListener(listener)
        sure.show()
        sure.findViewById<View>(R.id.tvVipGrantSure).performClick()
        assertFalse(sure.isShow)

        val close = VipGrantSuccessHintDialog(activity).setClickListener(listener)
        close.show()
        close.findViewById<View>(R.id.imgVipGrantClose).performClick()
        assertFalse(close.isShow)
        assertEquals(2, clicks)
    }

    @Test
    fun retainDialogConfirmsAndClosesFromTheIconAndTheLookButton() {
        var confirmed = 0
        val callback = object : RetainVipDialog.RetainCallback {
            override fun onConfirm() {
                confirmed++
            }
        }
        // The icon and the look button both end in onConfirm, so the two dialogs together bring
        // confirmed to 2.
        val byIcon = RetainVipDialog(activity, callback)
        byIcon.show()
        assertTrue(byIcon.isShow)
        byIcon.findViewById<View>(R.id.imgClose).performClick()
        assertFalse(byIcon.isShow)

        val byLook = RetainVipDialog(activity, callback)
        byLook.show()
        byLook.findViewById<View>(R.id.tvLook).performClick()
        assertFalse(byLook.isShow)
        assertEquals(2, confirmed)
    }

    @Test
    fun timerShowsHoursMinutesAndSecondsLeftAndStopsAtZero() {
        val timer = TimerTextView(activity)
        activity.setContentView(timer)
        // 12 h 34 min 56 s is 45,296,000 ms. The extra 999 ms must not round the seconds up, so
        // the shown fields stay 12, 34 and 56.
        timer.setTime(((12 * 60 + 34) * 60 + 56) * 1000L + 999)
        // Idling the main looper lets work queued on it run before the fields are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("12", timer.findViewById<TextView>(R.id.tvHour).text.toString())
        assertEquals("34", timer.findViewById<TextView>(R.id.tvMinute).text.toString())
        assertEquals("56", timer.findViewById<TextView>(R.id.tvSecond).text.toString())

        // A negative time is expected to show as zero, written as an unpadded "0" rather than
        // "00".
        timer.setTime(-5000L)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0", timer.findViewById<TextView>(R.id.tvHour).text.toString())
        assertEquals("0", timer.findViewById<TextView>(R.id.tvSecond).text.toString())
    }

    @Test
    fun shareBuildsTheWeChatRequestsAndTheWeChatSdkSendsNone() {
        val dialog = ShareDialog(activity)
        dialog.show()
        dialog.findViewById<View>(R.id.imgShareWxChat).performClick()
        dialog.findViewById<View>(R.id.imgShareWxFriends).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The WeChat SDK refuses each request (the page address is a hidden string, blank here) and no WeChat app is there.
        assertEquals(2, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").count { it.msg == "sendReq checkArgs fail" })
        assertFalse(WXAPIFactory.createWXAPI(activity, "", false).isWXAppInstalled)
        // No started activity and no broadcast to the WeChat package means nothing left the app
        // for either tap.
        assertNull(shadowOf(activity.application).nextStartedActivity)
        assertTrue(shadowOf(activity.application).broadcastIntents.none { it.`package` == "com.tencent.mm" })
        dialog.findViewById<View>(R.id.tvCancel).performClick()
        assertFalse(dialog.isShow)
    }
}
