package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Loads pictures into views; with() gives Glide's requests for a context, an activity or a fragment's activity. */
public interface ImageLoader {

    void load(Context context, String url, ImageView imgView, int imgResId);

    static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
