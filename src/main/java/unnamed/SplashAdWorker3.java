/*
 * Loads a com.qq.e SplashAD without showing it, passes the SDK callbacks on to the shared ad
 * listener, and later shows the ad in the banner container from the request params. startLoad
 * builds the listener and calls fetchAdOnly; doShow has to come after startLoad, because it uses
 * splashAd directly. A failure before the load completes is reported and handed to loadNext, while
 * a failure after it counts as a show failure. Bid results go back to the SDK as win or loss
 * notices.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.utils.FieldHelp;

import org.json.JSONObject;

/**
 * 腾讯开屏广告封装业务实现类
 *
 */
public class SplashAdWorker3 extends RewardVideoAdWorker
{
	private SplashAD splashAd;
	/**
	 * Set after onVideoFinish fires. It is not cleared in startLoad, so the callback fires at most
	 * once for this worker.
	 */
	private boolean videoFinishNotified;
	/**
	 * Set in onADLoaded; it tells onNoAD whether the error came during loading or after it.
	 */
	private boolean adLoaded;

	public SplashAdWorker3(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adRequestParam, String rid)
	{
		super(context, adSource, positionConfigItem, adListener, adRequestParam, rid);
	}

	@Override
	public void startLoad()
	{
		SplashADListener listener = new SplashADListener()
		{
			@Override
			public void onADDismissed()
			{
				LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
				if (adListener != null)
				{
					adListener.onAdClosed();
				}
			}

			@Override
			public void onADPresent()
			{
				LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
				if (adListener != null)
				{
					adListener.onAdShowed();
				}
			}

			@Override
			public void onADTick(long millisUntilFinished)
			{
				// 剩余不足900毫秒时即视为播放结束
				if (millisUntilFinished <= 900 && adListener != null && !videoFinishNotified)
				{
					LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + millisUntilFinished);
					adListener.onVideoFinish();
					videoFinishNotified = true;
				}
			}

			@Override
			public void onNoAD(AdError error)
			{
				// Code 500 and an empty message are used when the SDK passes no error object.
				int errorCode = 500;
				String errorMsg = "";
				if (error != null)
				{
					errorCode = error.getErrorCode();
					errorMsg = error.getErrorMsg();
				}
				LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg);
				// loadSucceed is cleared in both branches, before the code picks how to report the
				// error.
				loadSucceed = false;
				// After a completed load the error counts as a show failure. Otherwise it is
				// recorded as a load failure, and loadNext moves on to the next source.
				if (adLoaded)
				{
					if (adListener != null)
					{
						adListener.onAdShowFailed();
					}
					showFailStat(errorCode + StringDecoder.decode("") + errorMsg);
				}
				else
				{
					reportWithParams("", 0, 3);
					loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
					loadNext();
				}
			}

			@Override
			public void onADClicked()
			{
				LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
				if (adListener != null)
				{
					adListener.onAdClicked();
				}
			}

			@Override
			public void onADExposure()
			{
				LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
			}

			@Override
			public void onADLoaded(long expireTimestamp)
			{
				// The price is reported from the loaded ad before the listener hears of the load.
				reportEcpmPrice(splashAd.getECPM(), splashAd.getECPMLevel());
				adLoaded = true;
				if (adListener != null)
				{
					adListener.onAdLoaded();
				}
			}

		};
		// With no adToken the constructor without a token is used; otherwise the token is passed
		// as well, with the same other arguments.
		if (TextUtils.isEmpty(adToken))
		{
			splashAd = new SplashAD(this.context, getPositionId(), listener, 5000);
		}
		else
		{
			splashAd = new SplashAD(this.context, getPositionId(), listener, 5000, adToken);
		}
		// This only fetches the ad; nothing is displayed until doShow calls showAd on the
		// container.
		splashAd.fetchAdOnly();
	}

	private void showAdOnActivity(final Activity activity)
	{
		// Showing needs params with a banner container attached to a window, and an activity that
		// exists and is not finishing; if any check fails, a show failure is reported instead.
		boolean showResult = params != null && params.getBannerContainer() != null;
		boolean activityUseful = activity != null && !activity.isFinishing();
		// The && short-circuit means getBannerContainer is only called again when params and its
		// container are present.
		showResult = showResult && params.getBannerContainer().isAttachedToWindow() && activityUseful;
		LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + showResult);
		if (showResult)
		{
			splashAd.showAd(params.getBannerContainer());
		}
		else
		{
			LogUtils.loge(null, StringDecoder.decode(""));
			if (adListener != null)
			{
				adListener.onAdShowFailed();
			}
			showFailStat(StringDecoder.decode(""));
		}
	}

	@Override
	public void doShow(final Activity activity)
	{
		showAdOnActivity(activity);
	}

	@Override
	public JSONObject getAdvertisersInformation() throws Throwable
	{
		// Reads private fields by reflection through a chain of nested SDK objects, starting two
		// superclasses above the SplashAD's class, until it reaches the server data, which is
		// returned as JSON. If any step yields null, the next getClass call throws to the caller.
		Object nativeAdLoader = FieldHelp.getField(splashAd, splashAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
		Object nativeCPCADLoader = FieldHelp.getField(nativeAdLoader, nativeAdLoader.getClass(), StringDecoder.decode(""));
		Object nativeBaseAdLoader = FieldHelp.getField(nativeCPCADLoader, nativeCPCADLoader.getClass(), StringDecoder.decode(""));
		Object adRequester = FieldHelp.getField(nativeBaseAdLoader, nativeBaseAdLoader.getClass(), StringDecoder.decode(""));
		Object serverData = FieldHelp.getField(adRequester, adRequester.getClass().getSuperclass(), StringDecoder.decode(""));
		return (JSONObject) serverData;
	}

	@Override
	public boolean isSupportCalculateECPM()
	{
		return true;
	}

	@Override
	public void onBidWon()
	{
		// Both bid callbacks do nothing when startLoad has not yet created splashAd.
		if (splashAd != null)
		{
			splashAd.sendWinNotification(bidPrice);
		}
	}

	@Override
	public void onBidLoss(String lossReason, int winBiddingPrice)
	{
		if (splashAd != null)
		{
			LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + lossReason + StringDecoder.decode("") + winBiddingPrice);
			// Passes the winning price, the constant 1 as the second argument, and the caller's
			// loss reason.
			splashAd.sendLossNotification(winBiddingPrice, 1, lossReason);
		}
	}
}
