/*
 * Reports privacy-agreement page analytics. Page shows, button clicks and agreement-detail clicks
 * each become one StatisticsDataApi track call with a JSON property object. The nested interfaces
 * hold the integer codes callers pass for page, button and detail types, plus decoded string
 * constants for click types and event names. Each upload method builds its own properties, so the
 * calls share no state and need no ordering.
 */
package com.telmeno.core.privacyAgreement;

import com.telmeno.core.sensorsdata.StatisticsDataApi;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class PrivacyStatisticsUtil {

    /**
     * Codes passed as detailType to uploadDetailClickStatistics.
     */
    public interface DETAIL_TYPE {
        int USER_AGREEMENT = 1;
        int PRIVACY_POLICY = 2;
    }

    /**
     * Codes passed as buttonType to uploadButtonClickStatistics.
     */
    public interface BUTTON_TYPE {
        //1-同意，2-拒绝，3-返回
        int BUTTON_TYPE_AGREE = 1;
        int BUTTON_TYPE_UNAGREE = 2;
        int BUTTON_TYPE_CLOSE = 3;
    }

    /**
     * Codes passed as pageType to all three upload methods.
     */
    public interface PAGE_TYPE {
        //1-主页面，2-二次转换主页面，
        int PAGE_TYPE_MAIN = 1;
        int PAGE_TYPE_MAIN_UNAGREE = 2;
        // 3-变更页，4-二次转换变更页
        int PAGE_TYPE_CHANGE = 3;
        int PAGE_TYPE_CHANGE_UNAGREE = 4;
        // 5 撤回
        int PAGE_TYPE_REVOKE = 5;
        int PAGE_TYPE_REVOKE_ED = 6;
    }
    public interface IPCLICK_TYPE {
        String TYPE_AGREE = StringDecoder.decode("");
        String TYPE_UNAGREE = StringDecoder.decode("");
        String TYPE_AGREE_AGAIN = StringDecoder.decode("");
        String TYPE_UNAGREE_AGAIN = StringDecoder.decode("");
    }
    public interface EVENT_NAME {
        String IPSTART = StringDecoder.decode("");
        String IPCLICK = StringDecoder.decode("");
    }


    /**
     * Sends one event whose only property is pageType. If the put throws, the exception is printed
     * and the event is still tracked with the properties added so far.
     */
    public static void uploadShowStatistics(int pageType) {
        long startMillis = System.currentTimeMillis();

        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), pageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsDataApi.getInstance().track(StringDecoder.decode(""), properties);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1659433029749L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Puts both the page and button codes into one event. For example, (BUTTON_TYPE_AGREE=1,
     * PAGE_TYPE_MAIN=1) records an agree tap on the main page.
     */
    public static void uploadButtonClickStatistics(int buttonType, int pageType) {
        long startMillis = System.currentTimeMillis();
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), pageType);
            properties.put(StringDecoder.decode(""), buttonType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsDataApi.getInstance().track(StringDecoder.decode(""), properties);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1659433029749L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same pattern as button clicks, with the detail code as the second property. For example,
     * (PRIVACY_POLICY=2, PAGE_TYPE_CHANGE=3) records opening the privacy policy from the change
     * page.
     */
    public static void uploadDetailClickStatistics(int detailType, int pageType) {
        long startMillis = System.currentTimeMillis();
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), pageType);
            properties.put(StringDecoder.decode(""), detailType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsDataApi.getInstance().track(StringDecoder.decode(""), properties);
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1659433029749L) {
            System.out.println(elapsed + "");
        }
    }

}
