package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Main;

/**
 * Asks the Shuzilm (数盟) SDK, started with the app key, for the device's OAID; the answer comes through the
 * callback: onSuccess with the id, onFailure(code) when none came.
 */
public class ShuMengOaidClient {

    /** The code for an answer that came without an OAID. */
    private static final int CODE_NO_OAID = 500;

    private final Callback callback;

    public ShuMengOaidClient(Callback callback) {
        this.callback = callback;
    }

    public void request(Context context, String appKey) {
        try {
            Main.init(context, appKey);
            Main.getOpenAnmsID(context, id -> {
                if (TextUtils.isEmpty(id)) {
                    callback.onFailure(CODE_NO_OAID);
                } else {
                    callback.onSuccess(id);
                }
            });
        } catch (Throwable e) {
            callback.onFailure(CODE_NO_OAID);
        }
    }

    public interface Callback {
        void onFailure(int code);

        void onSuccess(@NonNull String oaid);
    }
}
