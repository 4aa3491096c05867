// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): the zoomable image view, which the app names
// only as a type.
package com.lxj.xpopup.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
