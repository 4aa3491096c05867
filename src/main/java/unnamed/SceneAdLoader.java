package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class SceneAdLoader extends AdLoader {
    /**
     * 构造函数
     *
     * @param context     上下文
     * @param adSource    广告源
     * @param positionCfg 广告位配置
     * @param listener    加载回调
     * @param baseParams  外部传递的配置信息
     */
    public SceneAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionCfg, IAdListener listener, AdWorkerParams baseParams, String tag) {
        super(context, adSource, positionCfg, listener, baseParams, tag);
    }

    @Override
    public void loadAfterInit() {
        loadFailStat(StringDecoder.decode(""));
        loadNext();
    }

    @Override
    public void doShow(Activity activity) {
        // Nothing to show: loading always fails.
    }
}
