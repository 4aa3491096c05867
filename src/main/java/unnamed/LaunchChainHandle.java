package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.core.launch.HandleDoLaunch;
import com.telmeno.core.adcore.core.launch.strategy.BaseLaunchHandle;

/**
 * The whole launch chain of HandleDoLaunch as one handle.
 */
public class LaunchChainHandle extends BaseLaunchHandle {

    @Override
    public boolean doLaunchSelf(Context context, String param) {
        return HandleDoLaunch.launch(context, param);
    }
}
