package com.telmeno.core.deviceActivate;

/**
 * 归因预判的结果（服务器回答，fastjson 读入）；code 是SDK给的结果码：200 成功，-1/-2/500 未能预判
 */
public class PrejudgeNatureBean {
    public int code;
    /** Whether the device came through the natural (organic) channel. */
    public boolean isNatureChannel;
    public String activityChannel;
    public int attributionType;
    public boolean isAttributionSuccess;
    public SecondaryAttribution secondaryAttribution;
    /** The app's own decision (CustomAttributionController) whether the user counts as natural; null when it made none. */
    public Boolean isLogicNature;
    /** The server's audit status of the app. */
    public int status;

    /** Natural user: the app's own decision when it made one, the server's channel otherwise. */
    public boolean isNature() {
        return isLogicNature != null ? isLogicNature : isNatureChannel;
    }

    /** The server's second attribution: when to attribute the user again. */
    public static class SecondaryAttribution {
        public long reCallTime;
    }
}
