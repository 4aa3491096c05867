/*
 * Shared string constants for launch routing. LaunchType names the kinds of target a request can
 * ask for, StartFromType names launch origins, and the two top-level keys name Intent extras. Each
 * value comes from StringDecoder.decrypt when the interface is initialized, so none of them is a
 * compile-time constant, and none can serve as a switch case label.
 */
package com.telmeno.core.adcore.core.launch;

import unnamed.StringDecoder;

public interface ILaunchConsts {

    /**
     * These values are built at runtime, so code that compares against them must use equals; ==
     * would compare references.
     */
    interface LaunchType {

        String WHEEL = StringDecoder.decrypt("");

        String WALL = StringDecoder.decrypt("");

        String MINI_PROGRAM = StringDecoder.decrypt("");

        String GENERAL_DIALOG = StringDecoder.decrypt("");

        String SINGIN_DIALOG = StringDecoder.decrypt("");

        String JDD_FIRST_DIALOG = StringDecoder.decrypt("");

        String QZX_SIGN_IN_DIALOG = StringDecoder.decrypt("");

        String SHARE_MINIPROGRAM = StringDecoder.decrypt("");

        String EXTERNAL_AD = StringDecoder.decrypt("");

        String LUCK_REVERSAL = StringDecoder.decrypt("");

        String NEWS = StringDecoder.decrypt("");

        String WEBVIEW = StringDecoder.decrypt("");

        String SIGN = StringDecoder.decrypt("");

        String WITHDRAW = StringDecoder.decrypt("");

        String SIGN_FULI = StringDecoder.decrypt("");

        String OWNER_JUMP_PROTOCOL = StringDecoder.decrypt("");
        String TUIA = StringDecoder.decrypt("");
        String ZJTX_NEW_USER_DIALOG = StringDecoder.decrypt("");
        String IDIOM_ANSWER = StringDecoder.decrypt("");


        String NOVEL = StringDecoder.decrypt("");

        String BQ_GAME = StringDecoder.decrypt("");

        String VIDEO = StringDecoder.decrypt("");

        String EXCHANGE = StringDecoder.decrypt("");

        String PIPI_GAME = StringDecoder.decrypt("");
        String COMMONAD_DOWNLOAD = StringDecoder.decrypt("");
        String MUSTANG_DOWNLOAD = StringDecoder.decrypt("");
        String LAUNCH_MAIN = StringDecoder.decrypt("");
        String CSJ_GAME = StringDecoder.decrypt("");
    }



    interface StartFromType {
        String PUSH = StringDecoder.decrypt("");
    }

    /**
     * Interface fields are implicitly public static final, so implementors of ILaunchConsts can
     * use these keys without qualification.
     */
    String KEY_BACK_ROUTE = StringDecoder.decrypt("");

    String KEY_OPEN_FROM = StringDecoder.decrypt("");
}
