/*
 * Gives an ad image's URL from the wrapped TTImage, or the base ImageSource URL when no image is
 * wrapped.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTImage;

public class TTImageUrlSource extends ImageSource {

    private TTImage image;

    public TTImageUrlSource(TTImage image) {
        this.image = image;
    }

    @Override
    public String getUrl() {
        if (image != null) {
            return image.getImageUrl();
        }
        return super.getUrl();
    }


}
