/*
 * Checks that DefaultWxLoginListener answers a login failure by passing its callback one JSON
 * string, which fastjson parses into a WxBindResult with success false, code -1 and the failure
 * reason as its message.
 */
package com.telmeno.core.base.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultWxLoginListenerTest {

    @Test
    public void aFailedWeChatLoginAnswersTheWebPageAFailedBindResult() {
        List<String> answers = new ArrayList<>();
        new DefaultWxLoginListener(answers::add).onLoginFail("user refused");

        assertEquals(1, answers.size());
        WxBindResult result = JSON.parseObject(answers.get(0), WxBindResult.class);
        assertFalse(result.isSuccess());
        assertEquals(-1, result.getCode());
        assertEquals("user refused", result.getMsg());
    }
}
