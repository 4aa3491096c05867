/*
 * A serializable set of eight flags, one for each entry the SDK's setting page can show. Every
 * flag is a primitive boolean that starts false, so an entry stays hidden until its setter is
 * called with true. Callers fill the flags through the setters and read them back through the
 * is-getters. Being Serializable, the bean can be put into an Intent or Bundle and passed to the
 * page that reads it.
 */
package com.telmeno.core.support.functions.setting;

import java.io.Serializable;

/** Which entries the SDK's setting page shows. */
public class SettingBean implements Serializable {
    private boolean showFeedback;
    private boolean showLogoutAccount;
    private boolean showPermission;
    private boolean showPrivacy;
    private boolean showUserTerm;
    private boolean showPushMessage;
    private boolean showRollback;
    private boolean showSDKList;

    /**
     * Each setter only stores its value, and no flag depends on another, so the flags can be set
     * in any order.
     */
    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    public void setShowLogoutAccount(boolean showLogoutAccount) {
        this.showLogoutAccount = showLogoutAccount;
    }

    public void setShowPermission(boolean showPermission) {
        this.showPermission = showPermission;
    }

    public void setShowPrivacy(boolean showPrivacy) {
        this.showPrivacy = showPrivacy;
    }

    public void setShowUserTerm(boolean showUserTerm) {
        this.showUserTerm = showUserTerm;
    }

    public void setShowPushMessage(boolean showPushMessage) {
        this.showPushMessage = showPushMessage;
    }

    public void setShowRollback(boolean showRollback) {
        this.showRollback = showRollback;
    }

    public void setShowSDKList(boolean showSDKList) {
        this.showSDKList = showSDKList;
    }

    public boolean isShowFeedback() {
        return showFeedback;
    }

    public boolean isShowPermission() {
        return showPermission;
    }

    public boolean isShowPrivacy() {
        return showPrivacy;
    }

    public boolean isShowUserTerm() {
        return showUserTerm;
    }

    public boolean isShowSDKList() {
        return showSDKList;
    }
}
