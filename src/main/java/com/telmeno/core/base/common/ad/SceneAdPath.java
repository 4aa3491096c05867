package com.telmeno.core.base.common.ad;

/** Where an ad or an activity is opened from: the activity's entrance and source, reported with statistics. */
public class SceneAdPath {
    private final String mActivityEntrance;
    private final String mActivitySource;

    public SceneAdPath(String activityEntrance, String activitySource) {
        mActivityEntrance = activityEntrance;
        mActivitySource = activitySource;
    }

    public String getActivityEntrance() {
        return mActivityEntrance;
    }

    public String getActivitySource() {
        return mActivitySource;
    }
}
