/*
 * Runs as one step of an initializer chain and checks whether the lock-screen module is present
 * and enabled and whether a lock-screen content id is configured. The outcome goes into info
 * entries and a result through putInfo and putResult. The result score is 100 when a content id
 * exists, and -1 when the module is disabled or the id is empty. When the module resolves to its
 * empty service, the step is marked unavailable instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.SceneAdParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.services.IModuleLSService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.services.function.FunctionLS;

public final class LockScreenAdInitializer extends ChainedInitializer {

    public LockScreenAdInitializer(ChainedInitializer chain) {
        super(chain);
    }

    @Override
    public String getSourceName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceKey() {
        return StringDecoder.decode("");
    }

    @Override
    public void initialize(Context context) {
        FunctionLS lockScreenService = (IModuleLSService) ModuleService.getService(IModuleLSService.class);
        // An EmptyService instance marks the step unavailable under its source name and skips
        // every putInfo and putResult call.
        if (lockScreenService instanceof IModuleLSService.EmptyService) {
            markUnavailable(getSourceName());
        } else {
            if (lockScreenService.isEnable()) {
                putInfo(StringDecoder.decode(""), StringDecoder.decode(""));

                SceneAdParams sceneAdParams = SceneAdSdk.getParams();
                // Missing SDK params are treated the same as an empty content id, giving the -1
                // result.
                String adContentId = sceneAdParams == null ? "" : sceneAdParams.getLockScreenContentId();

                if (TextUtils.isEmpty(adContentId)) {
                    putInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                    putResult(StringDecoder.decode(""), -1, StringDecoder.decode(""));
                } else {
                    putInfo(StringDecoder.decode(""), adContentId);
                    putResult(StringDecoder.decode(""), 100, StringDecoder.decode(""));
                }

            } else {
                putInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                putResult(StringDecoder.decode(""), -1, StringDecoder.decode(""));
            }
        }
    }
}
