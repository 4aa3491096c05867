/*
 * Checks how StatCacheImplNet turns cached Stat events into requests, with a list as the request
 * sink its constructor takes. An empty list produces no request at all, while two events produce a
 * single JSONObject with one key whose array holds both events.
 */
package com.telmeno.core.statistics.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmeno.core.statistics.cache.impl.StatCacheImplNet;
import com.telmeno.core.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatCacheUploadTest {

    @Test
    public void cachedEventsGoToTheServerAsOneBatchAndNoEventsSendNothing() throws Exception {
        List<JSONObject> requests = new ArrayList<>();
        StatCacheImplNet net = new StatCacheImplNet(requests::add);

        net.upload(Collections.<Stat>emptyList());
        assertTrue(requests.isEmpty());

        Stat show = StatCacheUtil.createStatEvent("ad_show", new JSONObject().put("position", 1));
        // createStatEvent accepts null properties, so an event without extra fields still counts
        // in the batch.
        Stat click = StatCacheUtil.createStatEvent("ad_click", null);
        net.upload(Arrays.asList(show, click));

        assertEquals(1, requests.size());
        JSONObject batch = requests.get(0);
        assertEquals(1, batch.length());
        // The batch key's name is not fixed here; the test takes the only key and checks its array
        // length.
        JSONArray events = batch.getJSONArray(batch.keys().next());
        assertEquals(2, events.length());
    }
}
