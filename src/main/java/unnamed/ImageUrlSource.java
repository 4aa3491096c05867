/*
 * Adapts a TTImage to ImageSource, returning its URL, or the base class's URL when the image is
 * null.
 */
package unnamed;

import com.bykv.vk.openvk.TTImage;

public class ImageUrlSource extends ImageSource {
    private TTImage image;

    public ImageUrlSource(TTImage source) {
        this.image = source;
    }

    @Override
    public String getImageUrl() {
        return image != null ? image.getImageUrl() : super.getImageUrl();
    }
}
