/*
 * Checks two parts of the ad loader layer using loaders that never reach a network. The cache
 * pools hand out cached loaders by eCPM and drop shown or expired ones. The show counter tallies
 * shows by ad type, by source and by a free-form key. TestSource reports every type as cacheable
 * and none as video, and TestLoader reports a successful load as soon as loadAfterInit runs.
 */
package com.telmeno.core.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.cache.AdCachePool;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCacheRulesTest {

    static class TestSource extends AdSource {
        @Override public String getSourceType() { return "test"; }
        @Override public void init(Context context, SceneAdParams params) { }
        @Override public boolean isVideoAd(int adType) { return false; }
        @Override public boolean canCache(int adType) { return true; }
    }

    static class TestLoader extends AdLoader {
        TestLoader(String adId, double ecpm, int type) {
            this(adId, ecpm, type, new TestSource());
        }
        TestLoader(String adId, double ecpm, int type, AdSource source) {
            super(ApplicationProvider.getApplicationContext(), source, item(adId, ecpm, type), null, null, "11001");
        }
        /**
         * Only ad id, third eCPM and position type are set; the tests vary eCPM for cache order
         * and type for the show counts.
         */
        static PositionConfigBean.PositionConfigItem item(String adId, double ecpm, int type) {
            PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
            item.setAdId(adId);
            item.setThirdEcpm(ecpm);
            item.setAdPositionType(type);
            return item;
        }
        @Override public void loadAfterInit() { adListener.onAdLoaded(); }
        @Override public void doShow(Activity activity) { }
    }

    @Test
    public void highestEcpmFirstExpiredAndShownDropOut() {
        TestLoader low = new TestLoader("low", 10, 1);
        TestLoader high = new TestLoader("high", 30, 1);
        low.setCacheExpireTime(30);
        high.setCacheExpireTime(30);
        // Low goes in first and high second, so the read below returning high shows the pool
        // orders by eCPM rather than by insertion.
        AdCachePool.getCachePool().putNormalCache("pos", low);
        AdCachePool.getCachePool().putNormalCache("pos", high);
        assertTrue(AdCachePool.getCachePool().hasNormalCache("pos"));
        assertSame(high, AdCachePool.getCachePool().getNormalCacheJustReadNoShow("pos"));
        // Showing high takes it out of the pool, so the next plain get falls back to low, the
        // other loader put under "pos".
        high.show(null, 0);
        assertSame(low, AdCachePool.getCachePool().getNormalCache("pos"));
        TestLoader expired = new TestLoader("expired", 50, 1);
        // An expire time of zero plus the 5 ms sleep leaves the entry stale when read, so the
        // high-eCPM pool returns null instead of the loader.
        expired.setCacheExpireTime(0);
        AdCachePool.getHighEcpmCachePool().putHighEcpmPoolCache("1", expired);
        try { Thread.sleep(5); } catch (InterruptedException ignored) { }
        assertNull(AdCachePool.getHighEcpmCachePool().getHighEcpmPoolCache("1"));
    }

    @Test
    public void showCountsByTypeSourceAndKey() {
        TestLoader loader = new TestLoader("a", 10, 7);
        // The type counts are read as a before value because they may already be nonzero; with
        // before = N, two adds must give N + 2 for both today's and the total count of type 7.
        int before = AdShowCountCenter.getInstance().getTodayADTypeShowCount(7);
        AdShowCountCenter.getInstance().addADTypeShowCount(loader);
        AdShowCountCenter.getInstance().addADTypeShowCount(loader);
        assertEquals(before + 2, AdShowCountCenter.getInstance().getTodayADTypeShowCount(7));
        assertEquals(before + 2, AdShowCountCenter.getInstance().getTotalADTypeShowCount(7));
        // The per-source and per-key counts are checked as absolute values, so they assume nothing
        // else has counted source "test" or key "layer" in this run.
        assertEquals(2, AdShowCountCenter.getInstance().getTodayAllSourceShowCount("test"));
        // a loader without a source is counted by its type all the same
        int beforeSourceless = AdShowCountCenter.getInstance().getTotalADTypeShowCount(8);
        AdShowCountCenter.getInstance().addADTypeShowCount(new TestLoader("b", 10, 8, null));
        assertEquals(beforeSourceless + 1, AdShowCountCenter.getInstance().getTotalADTypeShowCount(8));
        AdShowCountCenter.getInstance().addRecordShowCountKeyCurrentShowCount("layer");
        assertEquals(1, AdShowCountCenter.getInstance().recordShowCountKeyCurrentShowCount("layer"));
    }
}
