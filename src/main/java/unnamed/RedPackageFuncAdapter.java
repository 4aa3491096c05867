/*
 * Adapter that plugs an optional red package function object and an ad event callback into the
 * SDK's customisation base class. Each override logs whether its delegate is present, then
 * forwards to the delegate when it exists and otherwise falls back to the base behaviour. Click
 * and state-update calls run the base implementation and then the delegate, while openSchema and
 * the pendant listener provider use the delegate's result in place of the base one. The default
 * pendant listener is created lazily and then reused.
 */
package unnamed;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowthsdk.AbsRedPackageFunc;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthDefaultPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;
import com.bytedance.pangrowthsdk.luckycat.api.basic.IPangrowthPendantClickListener;
import com.bytedance.pangrowthsdk.luckycat.api.mode.DpSDKClickType;

/**
 * 红包功能代理
 * 可进行客制化处理接口
 */
 public class RedPackageFuncAdapter extends AbsRedPackageCustomFunc {

  /**
   * May be null; every method that uses it checks first and falls back to the base class.
   */
  private AbsRedPackageFunc redPackageFunc;

  /**
   * Created on the first request and reused afterwards.
   */
  private DefaultPendantListener defaultPendantListener;

  /**
   * Returned unchanged, so a null passed to the constructor is handed back to the SDK as null.
   */
  private AbsExcitingAdEventCallback adCallback;


  public RedPackageFuncAdapter(AbsRedPackageFunc redPackageFunc,
      AbsExcitingAdEventCallback adCallback) {
    this.redPackageFunc = redPackageFunc;
    this.adCallback = adCallback;
  }

  /**
   * Both the base class and the delegate see the click, base first.
   */
  @Override public void clickDPButton(Context context, DpSDKClickType result) {
    super.clickDPButton(context, result);
    Logger.d("funcAdapter", "clickDPButton?" + (redPackageFunc != null));
    if (redPackageFunc != null) {
      redPackageFunc.clickDPButton(context, result);
    }
  }

  @Override public void clickMicroAppButton(Context context, String schema) {
    super.clickMicroAppButton(context, schema);
    Logger.d("funcAdapter", "clickMicroAppButton?" + (redPackageFunc != null) + " schema:" + schema);
    if (redPackageFunc != null) {
      redPackageFunc.clickMicroAppButton(context, schema);
    }
  }

  @Override public AbsExcitingAdEventCallback excitingAdEventCallbackProvider() {
    Logger.d("funcAdapter", "mAdCallback?" + (adCallback != null));
    return adCallback;
  }

  /**
   * When a delegate exists its result is returned and the base implementation is not called at
   * all.
   */
  @Override public boolean openSchema(Context context, String url) {
    Logger.d("funcAdapter", "openSchema?" + (redPackageFunc != null));
    if (redPackageFunc != null) {
      return redPackageFunc.openSchema(context, url);
    }
    return super.openSchema(context, url);
  }

  @Override public IPangrowthPendantClickListener pendantClickListenerProvider() {
    Logger.d("funcAdapter", "ClickListener?" + (redPackageFunc != null));
    if (redPackageFunc != null) {
      return redPackageFunc.pendantClickListenerProvider();
    }
    return super.pendantClickListenerProvider();
  }

  /**
   * Not single-threaded safe: two first calls at once could each create a listener; after the
   * first, every call returns the same object.
   */
  @Override public IPangrowthDefaultPendantClickListener pendantDefaultClickListenerProvider() {
    Logger.d("funcAdapter", "DefaultListener?" + (defaultPendantListener != null));
    if (defaultPendantListener == null) {
      defaultPendantListener = new DefaultPendantListener();
    }
    return defaultPendantListener;
  }

  /**
   * The base class updates first, then the delegate receives the same flag.
   */
  @Override public void updateRedPackageState(boolean isAdAdvance) {
    super.updateRedPackageState(isAdAdvance);
    Logger.d("funcAdapter", "updateRedPackageState?" + (redPackageFunc != null));
    if (redPackageFunc != null) {
      redPackageFunc.updateRedPackageState(isAdAdvance);
    }
  }
}
