/*
 * Static entry points that open in-app pages from any Context, with no state kept between calls.
 * Most of them build a launch string from a host returned by NetSeverUtils and fragments returned
 * by StringDecoder.decode, then hand it to LaunchUtils.launch. The host comes in three shapes:
 * getHost2 followed by the product id and current channel read from the ad module service,
 * getHost2 alone, or getBaseHost alone. The promote methods delegate to the PromoteManager
 * singleton, and the settings page is started directly as an Activity carrying a serialized bean.
 */
package com.telmeno.core.support.functions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.launch.LaunchUtils;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.support.functions.promote.IPromoteCallback;
import com.telmeno.core.support.functions.promote.PromoteManager;
import com.telmeno.core.support.functions.setting.SettingActivity;
import com.telmeno.core.support.functions.setting.SettingBean;

import unnamed.StringDecoder;

public class FunctionEntrance {


    /**
     * Opens the page addressed by getHost2 combined with the product id and current channel that
     * the ad module service reports.
     */
    public static void appPermissionsPage(Context context) {
        long s = System.currentTimeMillis();
        // The product id and channel are read on every call rather than stored in this class, so
        // each launch uses the service's current values.
        IModuleSceneAdService adsModuleService = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = adsModuleService.getPrdId();
        String curChannel = adsModuleService.getCurChannel();
        // The pieces are joined in a fixed order: host, a decoded fragment, prdId, another
        // fragment, then curChannel. Under Java string concatenation, a null prdId or channel
        // would appear as the text "null".
        String host = NetSeverUtils.getHost2() + StringDecoder.decode("")
                + prdId + StringDecoder.decode("") + curChannel;
        // The assembled host is wrapped between two more decoded fragments, so the string
        // LaunchUtils.launch receives is built in two layers.
        LaunchUtils.launch(context, StringDecoder.decode("") + host + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Looks up the link for the given position through the PromoteManager instance for this
     * context. The result reaches the caller only through the callback, not as a return value.
     */
    public static void getPromoteLink(Context context, int position, IPromoteCallback callback){
        long s = System.currentTimeMillis();
        PromoteManager.getInstance(context).getLink(position,callback);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds the same default address as appPermissionsPage, but a non-empty agreement page URL
     * from the ad service replaces it entirely.
     */
    public static void launchAgreementPage(Context context) {
        long s = System.currentTimeMillis();
        IModuleSceneAdService adsModuleService = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = adsModuleService.getPrdId();
        String curChannel = adsModuleService.getCurChannel();
        String agreementPageUrl = adsModuleService.getAgreementPageUrl();
        String host = NetSeverUtils.getHost2() + StringDecoder.decode("")
                + prdId + StringDecoder.decode("") + curChannel;
        // TextUtils.isEmpty treats both null and "" as empty, so only a configured value takes
        // over. When it does, prdId and channel are not appended, though the URL is still wrapped
        // by the outer fragments in the launch call.
        if (!TextUtils.isEmpty(agreementPageUrl)) {
            host = agreementPageUrl;
        }
        LaunchUtils.launch(context, StringDecoder.decode("") + host + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The whole launch string is built in one step around getHost2, with no product id or channel.
     * launchUserFeedBackActivity and launchWithDrawActivity follow the same shape.
     */
    public static void launchCallPayPage(Context context) {
        long s = System.currentTimeMillis();
        String host = StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode("");
        LaunchUtils.launch(context, host);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Uses getBaseHost rather than getHost2, wrapped by two decoded fragments. launchMagicStore,
     * launchNewIdiomActivity, launchScratchCard and launchTreasureActivity share this exact
     * structure.
     */
    public static void launchFruitMachine(Context context) {
        long s = System.currentTimeMillis();
        LaunchUtils.launch(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    public static void launchMagicStore(Context context) {
        long s = System.currentTimeMillis();
        LaunchUtils.launch(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    public static void launchNewIdiomActivity(Context context) {
        long s = System.currentTimeMillis();
        LaunchUtils.launch(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Mirrors launchAgreementPage, except that the policy page URL is the override. An empty or
     * null value falls back to the getHost2, prdId and curChannel address.
     */
    public static void launchPolicyPage(Context context) {
        long s = System.currentTimeMillis();
        IModuleSceneAdService adsModuleService = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = adsModuleService.getPrdId();
        String curChannel = adsModuleService.getCurChannel();
        String policyPageUrl = adsModuleService.getPolicyPageUrl();
        String host = NetSeverUtils.getHost2() + StringDecoder.decode("")
                + prdId + StringDecoder.decode("") + curChannel;
        if (!TextUtils.isEmpty(policyPageUrl)) {
            host = policyPageUrl;
        }
        LaunchUtils.launch(context, StringDecoder.decode("") + host + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Leaves both the link lookup and the navigation to PromoteManager.jumpLink, instead of
     * returning the link through a callback as getPromoteLink does.
     */
    public static void launchPromoteLinkPage(Context context,int position ){
        long s = System.currentTimeMillis();
        PromoteManager.getInstance(context).jumpLink(position);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    public static void launchScratchCard(Context context) {
        long s = System.currentTimeMillis();
        LaunchUtils.launch(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts SettingActivity with an explicit Intent instead of going through LaunchUtils, so no
     * host or URL is involved.
     */
    public static void launchSettingActivity(Context context, SettingBean settingBean) {
        long s = System.currentTimeMillis();
        Intent i = new Intent(context, SettingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed when startActivity is called from a non-Activity
        // Context such as the application context. Without it, Android throws in that case.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle app = new Bundle();
        // The bean travels as a Serializable extra under a decoded key, so SettingActivity has to
        // read it back with that same key, and SettingBean has to remain Serializable.
        app.putSerializable(StringDecoder.decode(""), settingBean);
        i.putExtras(app);
        context.startActivity(i);
        long e = System.currentTimeMillis();
        if (e - s > 1659433022278L) {
            System.out.println(e - s + "");
        }
    }


    public static void launchTreasureActivity(Context context) {
        long s = System.currentTimeMillis();
        LaunchUtils.launch(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Builds its address exactly as appPermissionsPage does, from getHost2, prdId and curChannel,
     * wrapped by two outer fragments.
     */
    public static void launchUserDataList(Context context) {
        long s = System.currentTimeMillis();
        IModuleSceneAdService adsModuleService = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = adsModuleService.getPrdId();
        String curChannel = adsModuleService.getCurChannel();
        String host = NetSeverUtils.getHost2() + StringDecoder.decode("")
                + prdId + StringDecoder.decode("") + curChannel;
        LaunchUtils.launch(context, StringDecoder.decode("") + host + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same one-step shape as launchCallPayPage: decoded fragment, getHost2, decoded fragment.
     */
    public static void launchUserFeedBackActivity(Context context) {
        long s = System.currentTimeMillis();
        String host = StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode("");
        LaunchUtils.launch(context, host);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    public static void launchWheelActivity(Context context) {
        long s = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same one-step getHost2 shape as launchCallPayPage, with no product id or channel appended.
     */
    public static void launchWithDrawActivity(Context context) {
        long s = System.currentTimeMillis();
        String host = StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode("");
        LaunchUtils.launch(context, host);
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads prdId and curChannel from the ad module service and builds the same two-layer getHost2
     * address as appPermissionsPage.
     */
    public static void relyThirdSDKPage(Context context) {
        long s = System.currentTimeMillis();
        IModuleSceneAdService adsModuleService = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = adsModuleService.getPrdId();
        String curChannel = adsModuleService.getCurChannel();
        String host = NetSeverUtils.getHost2() + StringDecoder.decode("")
                + prdId + StringDecoder.decode("") + curChannel;
        LaunchUtils.launch(context, StringDecoder.decode("") + host + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - s;
        if (elapsed > 1659433022278L) {
            System.out.println(elapsed + "");
        }
    }
}
