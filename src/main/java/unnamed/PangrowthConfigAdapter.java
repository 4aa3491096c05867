/*
 * Adapts a product's PangrowthConfig to the DpSdkConfigProvider settings that the video SDK reads.
 * Each getter reads the wrapped config or its video config and returns false or null when the one
 * it needs is missing. The process name is the exception: it comes from the application context
 * instead. getInitListener2 wraps the product's own init listener so that the SDK's result is also
 * recorded in RedPackageSDK.
 */
package unnamed;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.util.ProcessUtils;
import com.bytedance.pangrowthsdk.PangrowthConfig;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.sdk.dp.DPSdkConfig;

/**
 * 把产品的 PangrowthConfig 转换为视频sdk所需的配置
 */
public class PangrowthConfigAdapter implements DpSdkConfigProvider {

    //代码仓产品的配置对象
    private PangrowthConfig config;

    public PangrowthConfigAdapter(PangrowthConfig config) {
         this.config = config;
    }

    /**
     * Static accessor that the anonymous listener below uses to reach the wrapped config.
     */
    public static PangrowthConfig getConfig(PangrowthConfigAdapter pangrowthConfigAdapter) {
        return pangrowthConfigAdapter.config;
    }

    @Override
    public boolean isDebugMode() {
        if (config == null) return false;
        return config.isDebug();
    }

    @Override
    public String getPartner() {
        if (config == null || config.getVideoConfig() == null) return null;
        return config.getVideoConfig().getDpPartner();
    }

    @Override
    public String getSecureKey() {
        if (config == null || config.getVideoConfig() == null) return null;
        return config.getVideoConfig().getDpSecureKey();
    }

    @Override
    public String getAppId() {
        if (config == null) return null;
        return config.getAppId();
    }

    @Override
    public String getProcessName() {
        return ProcessUtils.getCurProcessName(AppContextHolder.INSTANCE.getContext());
    }

    @Override
    public String getConfigName2() {
        if (config == null || config.getVideoConfig() == null) return null;
        return config.getVideoConfig().getConfigName();
    }

    @Override
    public DPSdkConfig.InitListener getInitListener2() {
        Logger.d("adapter","dpsdk initListener start");
        // Without a config or a video config no listener is returned, and the second log line is
        // never written.
        if(config == null || config.getVideoConfig() == null) return null;
        Logger.d("adapter","dpsdk initListener end");
        
        return new DPSdkConfig.InitListener() {
            @Override
            public void onInitComplete(boolean b) {
                Logger.d("adapter", b+"");
                // The result is recorded in RedPackageSDK first and then forwarded to the
                // product's own listener, if one is set.
                RedPackageSDK.setInnerDpInitSuccess(b);
                if(PangrowthConfigAdapter.getConfig(PangrowthConfigAdapter.this) != null){
                    DPSdkConfig.InitListener initListener = PangrowthConfigAdapter.getConfig(PangrowthConfigAdapter.this).getVideoConfig().getInitListener();
                    if(initListener != null){
                        initListener.onInitComplete(b);
                    }
                }
            }
        };
    }
}
