/*
 * Keeps one process-wide controller that forwards a third-party "double" request to
 * WinningDialogNetController and reports progress on the default EventBus. A ThirdPartyDataEvent
 * with code 0 is posted before the request starts, then code 1 on a successful response or code 2
 * on a Volley error, so subscribers can follow start and outcome.
 */
package com.telmeno.core.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.common.events.ThirdPartyDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WinningDialogController {

    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
     */
    private static final int INSTALL_LIMIT_TIME = 10*60*1000;

    private int mLastGoldCardId;
    private int mGoldProbability;
    private long mLastInstallAdClickTime;
    private static volatile WinningDialogController sIns;
    private final WinningDialogNetController mNetController;
    private Context mContext;

    private WinningDialogController(Context context) {
        // The application context lives as long as the process, so the singleton does not hold the
        // caller's Activity alive.
        this.mContext = context.getApplicationContext();
        this.mNetController = new WinningDialogNetController(mContext);
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; only the context from
     * the very first call is used, and later arguments are ignored.
     */
    public static WinningDialogController getIns(Context context){
        if(null == sIns) {
            synchronized (WinningDialogController.class) {
                if (null == sIns) {
                    sIns = new WinningDialogController(context);
                }
            }
        }

        return sIns;
    }

    public void thirdPartyDouble(String data) {
        EventBus.getDefault().post(new ThirdPartyDataEvent(0));
        mNetController.thirdPartyDouble(data, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventBus.getDefault().post(new ThirdPartyDataEvent(1, null));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new ThirdPartyDataEvent(2));
            }
        });
    }

}
