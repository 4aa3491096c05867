package com.telmeno.core.adcore.core;

import static org.junit.Assert.assertEquals;

import com.telmeno.core.adcore.ad.dynamic_ad_id.DynamicIdCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ids an ad network starts with: a dynamic id of the network, when given, stands for each kind of key. */
@RunWith(RobolectricTestRunner.class)
public class SceneAdParamsTest {
    @Test
    public void aDynamicConfigGivesEachKeyOfItsKind() {
        DynamicIdCache.init();
        AdSourceIDConfig config = new AdSourceIDConfig();
        config.appId = "dynamic-id";
        config.appKey = "dynamic-key";
        config.appSecret = "dynamic-secret";
        // the network names are hidden, so each network reads the entry under the blank name
        DynamicIdCache.getInstance().getDynamicIdMap().put("", config);
        SceneAdParams params = SceneAdParams.builder().build();
        assertEquals("dynamic-key", params.getMobTechAppKey());
        assertEquals("dynamic-secret", params.getMobTechAppSecret());
    }
}
