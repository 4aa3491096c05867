/*
 * Chooses and builds an ad loader for one ad source and one position. When the source's type
 * string equals one fixed decoded value, the position's ad type number picks one of the CsjLoader
 * classes, and the same six arguments are passed through to it unchanged. Any other source type,
 * an ad type with no case, or a null source or position gives a null result, so callers must
 * handle a null loader. The class holds no state and offers a single static method.
 */
package com.telmeno.core.csjcore.auto.component.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.csjcore.adloaders.CsjLoader1;
import com.telmeno.core.csjcore.adloaders.CsjLoader12;
import com.telmeno.core.csjcore.adloaders.CsjLoader15;
import com.telmeno.core.csjcore.adloaders.CsjLoader16;
import com.telmeno.core.csjcore.adloaders.CsjLoader17;
import com.telmeno.core.csjcore.adloaders.CsjLoader2;
import com.telmeno.core.csjcore.adloaders.CsjLoader20;
import com.telmeno.core.csjcore.adloaders.CsjLoader21;
import com.telmeno.core.csjcore.adloaders.CsjLoader22;
import com.telmeno.core.csjcore.adloaders.CsjLoader23;
import com.telmeno.core.csjcore.adloaders.CsjLoader25;
import com.telmeno.core.csjcore.adloaders.CsjLoader26;
import com.telmeno.core.csjcore.adloaders.CsjLoader27;
import com.telmeno.core.csjcore.adloaders.CsjLoader4;
import com.telmeno.core.csjcore.adloaders.CsjLoader5;
import com.telmeno.core.csjcore.adloaders.CsjLoader6;
import com.telmeno.core.csjcore.adloaders.CsjLoader7;
import com.telmeno.core.csjcore.adloaders.CsjLoader8;

import unnamed.StringDecoder;

public class ComponentCSJAdLoaderCreateHandle {
    public static AdLoader createLoader(Context ctx, AdSource ad, PositionConfigBean.PositionConfigItem posItem, IAdListener adListener, AdWorkerParams params, String sid ){
long startTime = java.lang.System.currentTimeMillis();
        // Stays null unless one of the switch cases below assigns it, and null is what the method
        // returns in every unmatched case.
        AdLoader loader = null;
        // A null source falls back to an empty type string, so the equals call below has a
        // non-null receiver instead of throwing.
        String sourceType = ad != null ? ad.getSourceType() : "";
        // A null position maps to -1, which matches no case, so the loader stays null.
        int positionAdType = posItem != null ? posItem.getAdType() : -1;
        // Only this one source type has loaders here, and every other type skips the switch
        // entirely.
        if (sourceType.equals(StringDecoder.decode("bmZy"))) {
                // The numbering is sparse: 3, 9 to 11, 13, 14, 18, 19 and 24 have no case. For
                // example, ad type 12 builds a CsjLoader12, while ad type 3 leaves the loader
                // null. Each case builds the loader class whose suffix equals the case number.
                switch (positionAdType) {
                    case 1:
                        loader = new CsjLoader1(ctx, ad, posItem, adListener, params, sid);
                        break;
                    case 2:
                        loader = new CsjLoader2(ctx, ad, posItem, adListener, params, sid);
                        break;

                    case 4:
                        loader = new CsjLoader4(ctx, ad, posItem, adListener, params, sid);
                        break;

                    case 5:
                        loader = new CsjLoader5(ctx, ad, posItem, adListener, params, sid);
                        break;

                    case 6:
                        loader = new CsjLoader6(ctx, ad, posItem, adListener, params, sid);
                        break;
                    case 7:
                        loader = new CsjLoader7(ctx, ad, posItem, adListener, params, sid);
                        break;
                    case 8:
                        loader = new CsjLoader8(ctx, ad, posItem, adListener, params, sid);
                        break;
                    case 12:
                        loader = new CsjLoader12(ctx, ad, posItem, adListener, params, sid);
                        break;
                    case 15:
                        loader = new CsjLoader15(ctx, ad, posItem, adListener, params, sid);
                        break;
                    case 16:
                        loader = new CsjLoader16(ctx, ad, posItem, adListener, params, sid);
                        break;

                    case 17:
                        loader = new CsjLoader17(ctx, ad, posItem, adListener, params, sid);
                        break;

                    case 21:
                        loader = new CsjLoader21(ctx, ad, posItem, adListener, params, sid);
                        break;

                    case 22:
                        loader = new CsjLoader22(ctx, ad, posItem, adListener, params, sid);
                        break;

                    case 23:
                        loader = new CsjLoader23(ctx, ad, posItem, adListener, params, sid);
                        break;

                    case 25:
                        loader = new CsjLoader25(ctx, ad, posItem, adListener, params, sid);
                        break;

                    case 26:
                        loader = new CsjLoader26(ctx, ad, posItem, adListener, params, sid);
                        break;

                    // Case 20 sits after 26, but a switch matches by value, so the order of the
                    // cases has no effect.
                    case 20:
                        loader = new CsjLoader20(ctx, ad, posItem, adListener, params, sid);
                        break;

                    case 27:
                        loader = new CsjLoader27(ctx, ad, posItem, adListener, params, sid);
                        break;
                }
        }

        // The duration of the selection is measured here, and it is printed only when it exceeds
        // the constant on the next line. Otherwise nothing is logged.
        long elapsed = java.lang.System.currentTimeMillis() - startTime;
if (elapsed > 1659433024053L) System.out.println(elapsed + "ms)");
        return loader;
    }

}
