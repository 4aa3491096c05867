// Stand-in for the Baidu Mobads SDK's native ad manager: express loads answer onNoAd with "no ad".
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

public class BaiduNativeManager {

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        listener.onNoAd(BaiduNoAd.CODE, BaiduNoAd.MESSAGE);
    }
}
