/*
 * Holds one ad's settings and tracking values as public mutable fields with no behavior, so
 * callers read and write them directly. Most string identifiers and time stamps start at the
 * sentinel NOT_SET, while adType and groupId start at INVALID. Comparing a field with these
 * constants tells an unassigned value from a real one. The text fields, Boolean wrappers and
 * collections get no initializer, so they start null, and errorCode starts at 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdConfig {
    /**
     * Both sentinels are Strings, so compare them with equals. The int fields retryCount and
     * timeout mirror them as -1 and -2.
     */
    public static final String NOT_SET = "-1";
    public static final String INVALID = "-2";
    public String adId;
    public String label;
    public String description;
    public String landingUrl;
    public String imageUrl;
    public Boolean isPreload;
    public String adType = INVALID;
    public String platform = NOT_SET;
    public String adSourceId = NOT_SET;
    public String positionId = NOT_SET;
    public String pageId = NOT_SET;
    public String moduleId = NOT_SET;
    public String channelId = NOT_SET;
    public String appId = NOT_SET;
    public String placementId = NOT_SET;
    public String ruleId = NOT_SET;
    public String strategyId = NOT_SET;
    public String sceneId = NOT_SET;
    public String typeId = NOT_SET;
    public String groupId = INVALID;
    public String status = NOT_SET;
    public String requestId = NOT_SET;
    public int retryCount = -1;
    public String sessionId = NOT_SET;
    public int timeout = -2;
    public String startTime = NOT_SET;
    public String endTime = NOT_SET;
    public String loadTime = NOT_SET;
    public String showTime = NOT_SET;
    public String clickTime = NOT_SET;
    public String closeTime = NOT_SET;
    public String expireTime = NOT_SET;
    public String failReason = NOT_SET;
    public Boolean isClickable;
    public Boolean isCached;
    public int errorCode;
    public Boolean isReward;
    public Boolean isVisible;
    public Boolean isClosable;
    public String callbackUrl;
    public String videoUrl;
    public ArrayList<String> keywords;
    public ArrayList<HashMap<String, String>> extraParams;
    public HashMap<String, Object> extraData;

    public ArrayList<HashMap<String, Object>> itemList;

    public ArrayList<HashMap<String, Object>> resultList;
    public HashMap<String, Object> extraMap;
}
