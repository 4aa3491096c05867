/*
 * Runs the no-ad path for loaders of four ad networks, one test per network, each putting two
 * loaders of different ad types into one stratify group. The first loader is an anonymous subclass
 * whose onLoadAdFailed override records the failure code into loaderFailures, while the group's
 * FailureListener records onAdFailed messages into groupFailures. JUnit makes a new instance per
 * test, so each test starts with both lists empty. loadInGroup drives the two loaders in turn and
 * drains the main looper after each, so the asserts see posted callbacks.
 */
package com.telmeno.core.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.EmptyComponentAdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.baiducore.adloaders.BaiduLoader10;
import com.telmeno.core.baiducore.adloaders.BaiduLoader6;
import com.telmeno.core.csjcore.adloaders.CsjLoader1;
import com.telmeno.core.csjcore.adloaders.CsjLoader2;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.gdtcore.adloaders.GdtLoader6;
import com.telmeno.core.gdtcore.adloaders.GdtLoader8;
import com.telmeno.core.kuaishoucore.adloaders.KuaiShouLoader1;
import com.telmeno.core.kuaishoucore.adloaders.KuaiShouLoader7;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A loader of each ad network, made with the arguments its network's loader factory passes, in a
 * stratify group as AdLoaderFactory builds one: the network's stand-in answers "no ad", the loader
 * reports it through loadFailStat and loadNext, and when the group's last loader has failed the
 * group tells its listener onAdFailed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworkNoAdTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Only the first loader in each test overrides onLoadAdFailed, so a size of one means the
     * first loader failed exactly once; the second loader's failure is not recorded here.
     */
    private final List<String> loaderFailures = new ArrayList<>();
    private final List<String> groupFailures = new ArrayList<>();

    @Test
    public void csjLoadersReportNoAdAndTheGroupFails() {
        AdLoaderStratifyGroup group = group();
        // The item's ad type 1 matches the numeral ending the loader class name; every test pairs
        // loaders and types this way, e.g. type 7 for the loader ending in 7.
        AdLoader interstitial = new CsjLoader1(context, new EmptyComponentAdSource("CSJ"), item("945001", 1), null, new AdWorkerParams(), "11001") {
            @Override
            public void onLoadAdFailed(String code) {
                loaderFailures.add(code);
            }
        };
        AdLoader reward = new CsjLoader2(context, new EmptyComponentAdSource("CSJ"), item("945002", 2), null, new AdWorkerParams(), "11001");
        loadInGroup(group, interstitial, reward);

        assertEquals(1, loaderFailures.size());
        // The failure code must contain the network's own no-ad code; the message argument prints
        // the whole code when it does not.
        assertTrue(loaderFailures.get(0), loaderFailures.get(0).contains("20001"));
        // mHasLoadResult true together with loadSucceed false means the loader finished, and
        // finished without an ad.
        assertTrue(interstitial.mHasLoadResult);
        assertFalse(interstitial.loadSucceed);
        assertEquals(1, groupFailures.size());
    }

    @Test
    public void kuaishouLoadersReportNoAdAndTheGroupFails() {
        AdLoaderStratifyGroup group = group();
        AdLoader reward = new KuaiShouLoader1(context, new EmptyComponentAdSource("KuaiShou"), item("5001000001", 1), null, new AdWorkerParams(), "11002") {
            @Override
            public void onLoadAdFailed(String code) {
                loaderFailures.add(code);
            }
        };
        AdLoader splash = new KuaiShouLoader7(context, new EmptyComponentAdSource("KuaiShou"), item("5001000002", 7), null, new AdWorkerParams(), "11002");
        loadInGroup(group, reward, splash);

        assertEquals(1, loaderFailures.size());
        assertTrue(loaderFailures.get(0), loaderFailures.get(0).contains("40003"));
        assertFalse(reward.loadSucceed);
        assertEquals(1, groupFailures.size());
    }

    @Test
    public void gdtLoadersReportNoAdAndTheGroupFails() {
        AdLoaderStratifyGroup group = group();
        // This test builds both loaders on GDTSource with the network name, where the other tests
        // use EmptyComponentAdSource.
        AdLoader reward = new GdtLoader6(context, new GDTSource("GDT"), item("7001", 6), null, new AdWorkerParams(), "11003") {
            @Override
            public void onLoadAdFailed(String code) {
                loaderFailures.add(code);
            }
        };
        AdLoader splash = new GdtLoader8(context, new GDTSource("GDT"), item("7002", 8), null, new AdWorkerParams(), "11003");
        loadInGroup(group, reward, splash);

        assertEquals(1, loaderFailures.size());
        assertTrue(loaderFailures.get(0), loaderFailures.get(0).contains("5004"));
        assertFalse(reward.loadSucceed);
        assertEquals(1, groupFailures.size());
    }

    @Test
    public void baiduLoadersReportNoAdAndTheGroupFails() {
        AdLoaderStratifyGroup group = group();
        AdLoader reward = new BaiduLoader6(context, new EmptyComponentAdSource("Baidu"), item("8001", 6), null, new AdWorkerParams(), "11004") {
            @Override
            public void onLoadAdFailed(String code) {
                loaderFailures.add(code);
            }
        };
        AdLoader interstitial = new BaiduLoader10(context, new EmptyComponentAdSource("Baidu"), item("8002", 10), null, new AdWorkerParams(), "11004");
        loadInGroup(group, reward, interstitial);

        assertEquals(1, loaderFailures.size());
        assertTrue(loaderFailures.get(0), loaderFailures.get(0).contains("404"));
        assertFalse(reward.loadSucceed);
        assertEquals(1, groupFailures.size());
    }

    /** The group's own load() also counts requests on its AdWorker: load each loader the way it does. */
    private void loadInGroup(AdLoaderStratifyGroup group, AdLoader first, AdLoader second) {
        // Both loaders are added before either loads, so the group already holds a second loader
        // when the first one fails.
        group.addAdLoader(first);
        group.addAdLoader(second);
        first.load();
        // Idling the main looper runs whatever the load posted there, so the check below sees the
        // first loader's failure already handled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one loader failed: the group waits for the next", 0, groupFailures.size());
        // Loading the second loader by hand plays the part of the group's next step; its failure,
        // as the group's last loader, is what the tests expect to produce the single onAdFailed.
        second.load();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * All four tests share this setup with position id 11001 and strategy id stg; the asserts read
     * only what the listener records.
     */
    private AdLoaderStratifyGroup group() {
        ParameterAdLoaderStratifyGroup parameter = new ParameterAdLoaderStratifyGroup();
        parameter.setContext(context);
        parameter.setAdPositionID("11001");
        parameter.setStgId("stg");
        parameter.setListener(new FailureListener());
        return new AdLoaderStratifyGroup(parameter);
    }

    /**
     * Only ad id and ad type are set, unlike the item in AdCacheRulesTest, which sets eCPM and
     * position type instead.
     */
    private static PositionConfigBean.PositionConfigItem item(String adId, int adType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        item.setAdType(adType);
        return item;
    }

    /**
     * Only onAdFailed records anything; any other group callback, such as an onAdLoaded, passes
     * silently, so success shows up only through the loader's loadSucceed.
     */
    private class FailureListener implements IAdListener2 {
        @Override public void onAdFailed(String msg) { groupFailures.add(msg); }
        @Override public void onAdLoaded() { }
        @Override public void onAdShowed() { }
        @Override public void onAdShowFailed() { }
        @Override public void onAdShowFailed(ErrorInfo errorInfo) { }
        @Override public void onAdClicked() { }
        @Override public void onAdClosed() { }
        @Override public void onVideoFinish() { }
        @Override public void onRewardFinish() { }
        @Override public void onSkippedVideo() { }
        @Override public void onStimulateSuccess() { }
    }
}
