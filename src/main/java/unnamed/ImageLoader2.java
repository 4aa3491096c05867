/*
 * Contract for filling a given ImageView with an image.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageLoader2 {
    void load(ImageView mImageView);
}
