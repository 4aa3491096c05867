package com.telmeno.core.base.common.ad;

/** A request for the ad of one ad position (product id), with the path it is shown on. */
public class SceneAdRequest {
    private final String mAdProductId;
    private final SceneAdPath mAdPath;

    public SceneAdRequest(String adProductId) {
        mAdProductId = adProductId;
        mAdPath = new SceneAdPath(null, null);
    }

    public String getAdProductId() {
        return mAdProductId;
    }

    /** The ad position id as the statistics read it (a number in text). */
    public String getSceneAdIdInt() {
        return mAdProductId;
    }

    public String getActivityEntrance() {
        return mAdPath.getActivityEntrance();
    }

    public String getActivitySource() {
        return mAdPath.getActivitySource();
    }
}
