/*
 * Groups the constants the web layer shares into four nested interfaces: keys for payload parts,
 * script method names, keys for launch parameters, and integer tip codes. Each string field is set
 * by a StringDecoder.decode call when its nested interface is initialized, so its value is fixed
 * after first use. The TipType codes are plain literals. Fields in an interface are implicitly
 * public, static and final, so any class can read them without an instance.
 */
package com.telmeno.core.adcore.web;

import unnamed.StringDecoder;

public interface IWebConsts {

    /**
     * Payload keys, kept apart from the launch-parameter keys in ParamsKey.
     */
    interface Key{
        String KEY_PHEAD = StringDecoder.decode("");
        String KEY_DATA = StringDecoder.decode("");
        String KEY_AD_HEAD = StringDecoder.decode("");
    }

    /**
     * Script method names; callers refer to these fields rather than repeating their values.
     */
    interface JS{
        String METHOD_GET_H5_DATA = StringDecoder.decode("");
        String METHOD_REFRESH = StringDecoder.decode("");
        String METHOD_ON_BACKPRESSED = StringDecoder.decode("");
        String METHOD_ON_NOTIFY_WEB_MESSAGE = StringDecoder.decode("");
        String METHOD_ON_RESUME = StringDecoder.decode("");
        String METHOD_ON_PAUSE = StringDecoder.decode("");
        String METHOD_HANDLE_EVENT = StringDecoder.decode("");
        String METHOD_CLOSEAD = StringDecoder.decode("");
        String METHOD_SDK_AD_LISTENER = StringDecoder.decode("");
        String METHOD_AD_VIEW_LISTENER = StringDecoder.decode("");
    }

    /**
     * Keys for the options a web page is opened with, such as title, URL, toolbar and colors.
     */
    interface ParamsKey{
        String TITLE = StringDecoder.decode("");
        String URL = StringDecoder.decode("");
        String WITHHEAD = StringDecoder.decode("");
        String USEPOST = StringDecoder.decode("");
        String SHOW_TOOLBAR = StringDecoder.decode("");
        String BACK_LAUNCH_PARAMS = StringDecoder.decode("");
        String TAKEOVER_BACK_PRESSED = StringDecoder.decode("");
        String CALL_BACK_WHEN_RESUM_AND_PAUSE = StringDecoder.decode("");
        String IS_FULL_SCREEN = StringDecoder.decode("");
        String SHOW_TITLE = StringDecoder.decode("");
        String POST_DATA = StringDecoder.decode("");
        String CONTROL_PAGE_BACK = StringDecoder.decode("");
        String SHARE_ACTION = StringDecoder.decode("");
        String INJECT_JS = StringDecoder.decode("");
        String INJECT_JSInterface = StringDecoder.decode("");
        String IS_SHOW_PROGRESS_BAR = StringDecoder.decode("");
        String WHEN_LOGIN_RELOAD_PAGE = StringDecoder.decode("");
        String STYLE = StringDecoder.decode("");
        String EXTRA_PARAM = StringDecoder.decode("");
        String START_FROM = StringDecoder.decode("");
        String AD_ID = StringDecoder.decode("");
        String ACTIONBAR_COLOR = StringDecoder.decode("");
        String ACTIONBAR_TITLE_COLOR = StringDecoder.decode("");
        String BACK_ICON_LIGHT = StringDecoder.decode("");
        String STATUS_BAR_LIGHT = StringDecoder.decode("");
    }

    /**
     * The codes form show/hide pairs: each odd value shows a tip and the next even value hides it,
     * so 3 shows the close tip and 4 hides it.
     */
    interface TipType{
        int SHOW_ENERGY_COUNTDOWN_TIP = 1;
        int HIDE_ENERGY_COUNTDOWN_TIP = 2;
        int SHOW_ENERGY_COUNTDOWN_CLOSE_TIP = 3;
        int HIDE_ENERGY_COUNTDOWN_CLOSE_TIP = 4;
    }
}
