// Stand-in for the Shumei (数美) anti-fraud SDK (com.ishumei.smantifraud.SmAntiFraud), which Maven Central does not serve:
// there is no device id, and the server-id callback is answered with an error.
package com.ishumei.smantifraud;

import android.content.Context;

import java.util.Set;

public class SmAntiFraud {
    public static final int ERROR_NOT_AVAILABLE = -1;

    public static void create(Context context, SmOption option) {
    }

    public static String getDeviceId() {
        return null;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_AVAILABLE);
        }
    }

    public interface IServerSmidCallback {
        void onSuccess(String deviceId);

        void onError(int errorCode);
    }

    public static class SmOption {
        public void setOrganization(String organization) {
        }

        public void setAppId(String appId) {
        }

        public void setPublicKey(String publicKey) {
        }

        public void setNotCollect(Set<String> notCollect) {
        }
    }
}
