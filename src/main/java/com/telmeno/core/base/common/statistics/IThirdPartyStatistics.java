package com.telmeno.core.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/** A third-party statistics service that the app gives the SDK (SceneAdParams.thirdPartyStatisticsClass). */
public interface IThirdPartyStatistics {
    /** Uploads one event with its properties. */
    void execUpload(Context context, String eventName, JSONObject properties);
}
