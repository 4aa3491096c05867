/*
 * Loads and shows a rewarded video through an MBRewardVideoHandler or an MBBidRewardVideoHandler,
 * chosen by whether bidToken is empty. The SDK's callbacks are forwarded to adListener and to
 * BaseAdWorker's reporting methods. load must run first: it creates the handler and attaches one
 * shared listener. doShow then shows through whichever handler exists, and destroy detaches the
 * listener. Loading is signalled in two stages: onLoadSuccess only resets the timeout, while
 * onVideoLoadSuccess reports the load with a request id and notifies adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class RewardVideoAd extends BaseAdWorker {
    /**
     * Set by load only when bidToken is empty; otherwise left null.
     */
    private MBRewardVideoHandler rewardVideoHandler;
    /**
     * Set by load only when bidToken is present.
     */
    private MBBidRewardVideoHandler bidRewardVideoHandler;

    public RewardVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
    }

    @Override
    public void destroy() {
        // Each handler is null-checked because load may never have run. Clearing its listener
        // stops it from calling back into this worker.
        super.destroy();
        MBRewardVideoHandler mBRewardVideoHandler = this.rewardVideoHandler;
        if (mBRewardVideoHandler != null) {
            mBRewardVideoHandler.setRewardVideoListener(null);
        }
        MBBidRewardVideoHandler mBBidRewardVideoHandler = this.bidRewardVideoHandler;
        if (mBBidRewardVideoHandler != null) {
            mBBidRewardVideoHandler.setRewardVideoListener(null);
        }
    }

    @Override
    public void doShow(Activity activity) {
        // A WeakReference lets the SDK's dialogs attach to the showing activity without holding it
        // in memory.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
        MBRewardVideoHandler mBRewardVideoHandler = this.rewardVideoHandler;
        if (mBRewardVideoHandler != null) {
            // The user id and the URL-encoded extra data come from BaseAdWorker. The bid handler
            // below receives the same values through showFromBid.
            mBRewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
        MBBidRewardVideoHandler mBBidRewardVideoHandler = this.bidRewardVideoHandler;
        if (mBBidRewardVideoHandler != null) {
            mBBidRewardVideoHandler.showFromBid(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void load() {
        LogUtils.logi(this.AD_LOG_TAG, StringDecoder.decode("") + this.adType);
        // One listener instance serves whichever handler load creates.
        RewardVideoListener rewardVideoListener = new RewardVideoListener() {
            @Override // com.mbridge.msdk.out.RewardVideoListener
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (RewardVideoAd.this.adListener != null) {
                    // An incomplete view is reported as a skip first, so adListener always sees
                    // onSkippedVideo before onAdClosed.
                    if (!rewardInfo.isCompleteView()) {
                        LogUtils.logi(RewardVideoAd.this.AD_LOG_TAG, StringDecoder.decode(""));
                        RewardVideoAd.this.adListener.onSkippedVideo();
                    }
                    LogUtils.logi(RewardVideoAd.this.AD_LOG_TAG, StringDecoder.decode(""));
                    RewardVideoAd.this.adListener.onAdClosed();
                    return;
                }
                // Without an adListener the close is only logged.
                LogUtils.logi(RewardVideoAd.this.AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override // com.mbridge.msdk.out.RewardVideoListener
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(RewardVideoAd.this.AD_LOG_TAG, StringDecoder.decode(""));
                if (RewardVideoAd.this.adListener != null) {
                    RewardVideoAd.this.adListener.onAdShowed();
                }
                // reportShown runs whether or not an adListener is set.
                RewardVideoAd.this.reportShown();
            }

            @Override // com.mbridge.msdk.out.RewardVideoListener
            public void onEndcardShow(MBridgeIds mBridgeIds) {
            }

            @Override // com.mbridge.msdk.out.RewardVideoListener
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(RewardVideoAd.this.AD_LOG_TAG, StringDecoder.decode(""));
                // Only the timeout is reset here; the loaded report waits for onVideoLoadSuccess.
                RewardVideoAd.this.resetLoadAdTimeOutHandler();
            }

            @Override // com.mbridge.msdk.out.RewardVideoListener
            public void onShowFail(MBridgeIds mBridgeIds, String str) {
                // The SDK gives only a message, so the failure is reported with a fixed code of
                // -1.
                RewardVideoAd.this.reportShowFailed(-1, str);
            }

            @Override // com.mbridge.msdk.out.RewardVideoListener
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (RewardVideoAd.this.adListener != null) {
                    RewardVideoAd.this.adListener.onAdClicked();
                }
            }

            @Override // com.mbridge.msdk.out.RewardVideoListener
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (RewardVideoAd.this.adListener != null) {
                    RewardVideoAd.this.adListener.onVideoFinish();
                }
            }

            @Override // com.mbridge.msdk.out.RewardVideoListener
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String str) {
                LogUtils.logi(RewardVideoAd.this.AD_LOG_TAG, StringDecoder.decode("") + str);
                // loadNext runs before the failure is recorded by loadFailStat.
                RewardVideoAd.this.loadNext();
                RewardVideoAd.this.loadFailStat(str);
            }

            @Override // com.mbridge.msdk.out.RewardVideoListener
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(RewardVideoAd.this.AD_LOG_TAG, StringDecoder.decode(""));
                String requestId = RewardVideoAd.this.rewardVideoHandler != null ? RewardVideoAd.this.rewardVideoHandler.getRequestId() : null;
                // The bid handler's request id wins when that handler exists. If only
                // rewardVideoHandler exists, its id is used; if neither exists, the id is null.
                String str = RewardVideoAd.this.bidRewardVideoHandler != null ? RewardVideoAd.this.bidRewardVideoHandler.getRequestId() : requestId;
                RewardVideoAd.this.reportLoaded(new BaseAdWorker.RequestInfo(str));
                if (RewardVideoAd.this.adListener != null) {
                    RewardVideoAd.this.adListener.onAdLoaded();
                }
            }
        };
        // A null or empty bidToken takes the plain handler. The return keeps the bid handler from
        // also being created.
        if (TextUtils.isEmpty(this.bidToken)) {
            MBRewardVideoHandler mBRewardVideoHandler = new MBRewardVideoHandler(this.context, this.portionId, this.portionId2);
            this.rewardVideoHandler = mBRewardVideoHandler;
            // The mute setting, reward-plus flag and listener are all set before load starts the
            // request.
            mBRewardVideoHandler.playVideoMute(2);
            this.rewardVideoHandler.setRewardPlus(true);
            this.rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            this.rewardVideoHandler.load();
            return;
        }
        MBBidRewardVideoHandler mBBidRewardVideoHandler = new MBBidRewardVideoHandler(this.context, this.portionId, this.portionId2);
        this.bidRewardVideoHandler = mBBidRewardVideoHandler;
        mBBidRewardVideoHandler.playVideoMute(2);
        this.bidRewardVideoHandler.setRewardPlus(true);
        this.bidRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
        // The bid token from the base worker is passed to the SDK to load this specific bid.
        this.bidRewardVideoHandler.loadFromBid(this.bidToken);
    }
}
