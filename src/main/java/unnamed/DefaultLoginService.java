/*
 * Login service that never logs anyone in: both overrides only write an error-level log line and
 * then return false. Callers therefore see every login request and every micro-game login result
 * as not handled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;

public class DefaultLoginService extends AbsLoginService {

    public static final String TAG = "o";

    @Override
    public boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> bundle) {
        Logger.e(TAG, "ILoginService 默认空实现 startLoginActivity()");
        // Returning false tells the caller that no login screen was started.
        return false;
    }

    @Override
    public boolean handleMicroGameActivityLoginResult(int code, int backType, Intent backIntent) {
        Logger.e(TAG, "ILoginService 默认空实现 handleLoginActivityResult()");
        return false;
    }
}
