/*
 * Picks and builds an AdLoader for one ad request from two inputs: the source type string of the
 * AdSource and the integer ad type of the position config item. Only one source type is
 * recognised. For that source, a switch maps ad types 2 to 14 to loader classes, and each one gets
 * the same six arguments unchanged. Any other combination returns null, so callers must check the
 * result before using it.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.adloaders.BaiduLoader12;
import com.telmeno.core.baiducore.adloaders.BaiduLoader13;
import com.telmeno.core.baiducore.adloaders.BaiduLoader2;
import com.telmeno.core.baiducore.adloaders.BaiduLoader3;
import com.telmeno.core.baiducore.adloaders.BaiduLoader5;
import com.telmeno.core.baiducore.adloaders.BaiduLoader8;

/**
 * <pre>
 * desc   : 广告创建工厂
 *
 * </pre>
 */
public class AdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String slotId) {
        // The fallbacks let a null adSource or positionConfigItem through without a
        // NullPointerException: an empty source type and an ad type of -1 match nothing, so the
        // call ends in null.
        String sourceType = "";
        int adType = -1;
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }
        // Only a source type equal to the decoded constant enters the switch; any other source
        // goes straight to the null return.
        if (sourceType.equals(StringDecoder.decode("T1RRXUU="))) {
            switch (adType) {
                case 2:
                    return new BaiduType2Loader(context, adSource, positionConfigItem, adListener, params, slotId);
                case 3:
                    return new BaiduLoader3(context, adSource, positionConfigItem, adListener, params, slotId);
                // Case numbers and class suffixes do not agree: type 4 builds BaiduLoader8 and
                // type 8 builds BaiduLoader2, so follow this table, not the names, when adding or
                // moving a type.
                case 4:
                    return new BaiduLoader8(context, adSource, positionConfigItem, adListener, params, slotId);
                case 5:
                    return new BaiduLoader5(context, adSource, positionConfigItem, adListener, params, slotId);
                case 6:
                    return new BaiduType6Loader(context, adSource, positionConfigItem, adListener, params, slotId);
                case 7:
                    return new BaiduType7Loader(context, adSource, positionConfigItem, adListener, params, slotId);
                case 8:
                    return new BaiduLoader2(context, adSource, positionConfigItem, adListener, params, slotId);
                case 9:
                    return new BaiduType9Loader(context, adSource, positionConfigItem, adListener, params, slotId);
                case 10:
                    return new BaiduType10Loader(context, adSource, positionConfigItem, adListener, params, slotId);
                case 11:
                    return new BaiduType11Loader(context, adSource, positionConfigItem, adListener, params, slotId);
                case 12:
                    return new BaiduLoader12(context, adSource, positionConfigItem, adListener, params, slotId);
                case 13:
                    return new BaiduLoader13(context, adSource, positionConfigItem, adListener, params, slotId);
                case 14:
                    return new BaiduType14Loader(context, adSource, positionConfigItem, adListener, params, slotId);
                // Types below 2 or above 14, including the -1 fallback, land here and yield null.
                default:
                    break;
            }
        }

        return null;
    }
}
