/*
 * Holds one install-guide entry's app data in public fields, with getters and setters, and answers
 * two status questions for the InsideGuideDetail interface. isDownloadFinish asks SceneAdPrefs
 * whether a file exists at localPath. isInstall needs an app context, a guide config with
 * non-empty content from the InsideGuideManager singleton, and the package being installed on the
 * device. Because the fields are public, callers may write them directly or through the setters.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.base.services.function.insideguide.InsideGuideDetail;
import com.telmeno.core.base.utils.device.AppUtils;

/**
 * 描述：安装引导实体类
 *
 */
public final class InsideGuideInfo implements InsideGuideDetail {

    public String packageName;

    public String version;

    public String iconUrl;

    public String appName;

    public String description;

    public String url;

    public String localPath;

    public String bannerUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDescription() {
        return description;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getBannerUrl() {
        return bannerUrl;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean isDownloadFinish() {
        // The answer depends only on the file at localPath, so a stale path read here gives a
        // stale answer; how a null path is treated is left to SceneAdPrefs.
        return SceneAdPrefs.isExistingFile(localPath);
    }

    @Override
    public boolean isInstall() {
        // With no application context neither the manager nor the install check can be reached, so
        // the entry reports not installed.
        Context context = SceneAdPrefs.getAppContext();
        if (context == null) {
            return false;
        }
        GuideConfig config = InsideGuideManager.getInstance(context).getGuideConfig();
        // The checks run left to right and stop at the first false, so a missing config or empty
        // content returns false before AppUtils is asked, even when the package is installed.
        return config != null && !TextUtils.isEmpty(config.getContent()) && AppUtils.isAppInstall(context, packageName);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
