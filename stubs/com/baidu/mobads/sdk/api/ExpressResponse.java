// Stand-in for the Baidu Mobads SDK's express (template) ad (never handed out: every load is "no ad").
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

public interface ExpressResponse {

    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    void setInteractionListener(ExpressInteractionListener listener);

    void render();

    boolean isAdAvailable();

    View getExpressAdView();

    int getStyleType();

    void bindInteractionActivity(Activity activity);

    String getECPMLevel();

    void biddingSuccess(String ecpmLevel);

    void biddingFail(String reason);
}
