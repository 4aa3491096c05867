// Stand-in for the Kuaishou ad SDK's self-rendered (native) ad (never handed out: every load is "no ad").
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    String getAppName();

    String getAdDescription();

    String getAdSource();

    String getAppIconUrl();

    String getActionDescription();

    int getInteractionType();

    List<KsImage> getImageList();

    View getVideoView(Context context, KsVideoPlayConfig config);
}
