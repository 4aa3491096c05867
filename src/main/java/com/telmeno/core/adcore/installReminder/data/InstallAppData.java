/*
 * Mutable record of one ad-downloaded app awaiting install: the install state, the ad's type,
 * placement, resource id and source, the package file path and the package name. All are strings
 * and null until set.
 */
package com.telmeno.core.adcore.installReminder.data;

/**
 * 一个等待安装的广告应用：来源广告、安装包路径、包名和安装状态
 */
public class InstallAppData {

    /**
     * A free-form string; this class does not check or limit its values.
     */
    private String installState;
    private String adType;
    private String adPlacement;
    private String adResourceId;
    private String adSource;
    private String filePath;
    private String packageName;

    public String getInstallState() {
        return installState;
    }

    public void setInstallState(String installState) {
        this.installState = installState;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdPlacement() {
        return adPlacement;
    }

    public void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
    }

    public String getAdResourceId() {
        return adResourceId;
    }

    public void setAdResourceId(String adResourceId) {
        this.adResourceId = adResourceId;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // Prints only package name, source, state and file path. Ad type, placement and resource
        // id are left out, so logs built from it do not show them.
        return "InstallAppData{packageName=" + packageName + ", adSource=" + adSource + ", installState=" + installState + ", filePath=" + filePath + "}";
    }
}
