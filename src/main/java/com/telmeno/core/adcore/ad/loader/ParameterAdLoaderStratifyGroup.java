/*
 * Mutable holder for the inputs needed to build one stratify group. Callers fill it through
 * setters and hand it over whole. No field is checked or defaulted here, so object fields stay
 * null and int fields stay 0 until they are set.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener2;

/**
 * 创建分层时的参数
 */
public class ParameterAdLoaderStratifyGroup {

    /**
     * Stored exactly as given, including null; this holder keeps the reference and does not copy
     * the worker.
     */
    private AdWorker targetWorker;
    /**
     * Plain int with no range check; it reads 0 when never set.
     */
    private int priorityS;
    private String adPositionID;
    /**
     * Reads 0 when never set, so a consumer cannot tell an unset type from a real type 0.
     */
    private int adPositionType;
    /**
     * Listener that the built group reports to; kept by reference.
     */
    private IAdListener2 listener;
    private Context context;
    private AdWorkerParams adWorkerParams;
    /**
     * Both ids are plain strings kept as given; null stays null until a setter runs.
     */
    private String stgId;
    private String sessionId;

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setTargetWorker(AdWorker targetWorker) {
        this.targetWorker = targetWorker;
    }

    public int getPriorityS() {
        return priorityS;
    }

    public void setPriorityS(int priorityS) {
        this.priorityS = priorityS;
    }

    public String getAdPositionID() {
        return adPositionID;
    }

    public void setAdPositionID(String adPositionID) {
        this.adPositionID = adPositionID;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public IAdListener2 getListener() {
        return listener;
    }

    public void setListener(IAdListener2 listener) {
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public AdWorkerParams getAdWorkerParams() {
        return adWorkerParams;
    }

    public void setAdWorkerParams(AdWorkerParams adWorkerParams) {
        this.adWorkerParams = adWorkerParams;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
