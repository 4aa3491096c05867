package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Contract implemented by SDK service components exposed through ARouter.
 */
public interface SdkProvider extends IProvider {
    void initWithConfig(Context context, ActivityMatcher activityMatcher);

    void release();
}
