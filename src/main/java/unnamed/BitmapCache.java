/*
 * Declares a string-keyed store of bitmaps with lookup, insertion, removal, clearing and key
 * listing.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {
    Bitmap get(String url);

    boolean put(String url, Bitmap bitmap);

    Bitmap remove(String key);

    void clear();

    Collection<String> keys();

}
