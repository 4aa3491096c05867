/*
 * Lets an InfoData also be handled as a ContentItem by forwarding every InfoData method unchanged
 * to a wrapped instance. The wrapper holds no state beyond that delegate, so each getter returns
 * exactly what the delegate returns. Two wrappers around the same InfoData report the same values,
 * and both fire the same impression and click handling.
 */
package unnamed;

import android.view.View;

import com.obraren.content.ContentType;
import com.obraren.content.info.InfoData;
import com.obraren.content.info.InfoType;

import java.util.List;

public class InfoDataWrapper implements InfoData, ContentItem {
    /**
     * Set once in the constructor without a null check, so a null delegate only fails, with
     * NullPointerException, on the first forwarded call.
     */
    private final InfoData delegate;

    public InfoDataWrapper(InfoData delegate) {
        this.delegate = delegate;
    }

    @Override
    public ContentType getType() {
        return delegate.getType();
    }

    @Override
    public boolean isAppDownload() {
        return delegate.isAppDownload();
    }

    @Override
    public String getAppBrandName() {
        return delegate.getAppBrandName();
    }

    @Override
    public String getAppPackageName() {
        return delegate.getAppPackageName();
    }

    @Override
    public String getAppVersion() {
        return delegate.getAppVersion();
    }

    @Override
    public String getAppPublisher() {
        return delegate.getAppPublisher();
    }

    @Override
    public String getAppPrivacyUrl() {
        return delegate.getAppPrivacyUrl();
    }

    @Override
    public String getAppPermissionUrl() {
        return delegate.getAppPermissionUrl();
    }

    @Override
    public InfoType getInfoType() {
        return delegate.getInfoType();
    }

    @Override
    public int getVideoDuration() {
        return delegate.getVideoDuration();
    }

    @Override
    public int getVideoPlayCount() {
        return delegate.getVideoPlayCount();
    }

    @Override
    public String getVideoThumbImage() {
        return delegate.getVideoThumbImage();
    }

    @Override
    public List<String> getImages() {
        // The wrapper adds no copying; callers get whatever list object the delegate returns, and
        // the same holds for getSmallImages.
        return delegate.getImages();
    }

    @Override
    public List<String> getSmallImages() {
        return delegate.getSmallImages();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public String getHotTitle() {
        return delegate.getHotTitle();
    }

    @Override
    public String getHotImage() {
        return delegate.getHotImage();
    }

    @Override
    public long getHotCount() {
        return delegate.getHotCount();
    }

    @Override
    public String getAuthor() {
        return delegate.getAuthor();
    }

    @Override
    public int getCommentCount() {
        return delegate.getCommentCount();
    }

    @Override
    public String getUpdateTime() {
        return delegate.getUpdateTime();
    }

    @Override
    public String getLabel() {
        return delegate.getLabel();
    }

    /**
     * Forwarded so the delegate's own impression tracking still runs when the UI holds the wrapper
     * instead of the original item.
     */
    @Override
    public void onImpression(View view) {
        delegate.onImpression(view);
    }

    @Override
    public void onClick(View view) {
        // As with impressions, click handling stays with the delegate; the wrapper never handles a
        // click itself.
        delegate.onClick(view);
    }
}
