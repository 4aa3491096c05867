/*
 * Checks that NetErrorHandler.handleNetError claims both a Volley TimeoutError and a
 * StarbabaServerError by returning true, toasting the timeout tip string resource for the first
 * and the server error's own message for the second.
 */
package com.telmeno.core.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.TimeoutError;
import com.telmeno.core.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetErrorHandlerTest {

    @Test
    public void aTimedOutRequestToastsTheTimeoutTipAndAServerErrorItsOwnMessage() {
        Application app = ApplicationProvider.getApplicationContext();

        assertTrue(NetErrorHandler.handleNetError(app, new TimeoutError()));
        // getTextOfLatestToast reads only the most recent toast, so each check must follow its own
        // call.
        assertEquals(app.getString(R.string.ssdk_network_error_timeout_tips), ShadowToast.getTextOfLatestToast());

        StarbabaServerError serverError = new StarbabaServerError();
        serverError.setMessage("余额不足");
        assertTrue(NetErrorHandler.handleNetError(app, serverError));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }
}
