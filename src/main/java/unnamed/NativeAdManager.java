/*
 * Keeps one lazily created NativeAdLoader behind a process-wide singleton and drives it for card
 * ads. showAd and loadAd both return early when the "loading_cardad_switch" value, default true,
 * is off or GameAdConfig has no card ad id. The first showAd with no loader creates one and calls
 * loadAndShow, while later calls reuse it through show. loadAd can create and load the loader
 * ahead of time, so the next showAd goes straight to show. destroyAd destroys the loader but keeps
 * the reference, so later calls reuse that same object.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

public class NativeAdManager {

    private NativeAdLoader nativeAd;
    private static NativeAdManager instance;

    private NativeAdManager() {

    }

    /**
     * The outer check skips the lock once the manager exists, and the inner check stops two
     * threads that both saw null from each creating a manager.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                if (instance == null) {
                    instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }

    public boolean showAd(ViewGroup viewGroup, String tag, String mainCloseBut) {
        boolean switchVal = (boolean) DateUtils2.getValue("", "loading_cardad_switch", true);
        if(!switchVal){
            Log.i("gamesdk_ttNativeAdM", "showAd countDownTime: " + switchVal);
            return false;
        }
        if (nativeAd == null ) {
            String bidId = GameAdConfig.getCardAdId();
            if (TextUtils.isEmpty(bidId)) {
                return false;
            }
            // first request: load the ad and show it once ready
            nativeAd = new NativeAdLoader(bidId);
            nativeAd.loadAndShow(viewGroup, tag, mainCloseBut);
            // True means loading has started, not that the ad is already on screen.
            return true;
        }
        if (nativeAd != null) {
            // When show reports false, control falls through to the final false and no reload is
            // started here.
            if (nativeAd.show(viewGroup, tag, mainCloseBut)) {
                return true;
            }

        }

        return false;

    }

    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public void loadAd() {
        boolean switchVal = (boolean) DateUtils2.getValue("", "loading_cardad_switch", true);
        if(!switchVal){
            Log.i("gamesdk_ttNativeAdM", "loadAd countDownTime: " + switchVal);
            return;
        }
        String bidId = GameAdConfig.getCardAdId();
        if (TextUtils.isEmpty(bidId)) {
            return;
        }
        if (nativeAd == null ) {
            nativeAd = new NativeAdLoader(bidId);
        }
        // Runs on both a new and an existing loader, so calling loadAd again asks the same loader
        // to load again.
        nativeAd.load();
    }


}
