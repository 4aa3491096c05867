package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.view.style.INativeAdRender;

/** The wallpaper list's own render for native ads: draws the ad into the list row's container (rootView). */
public class NativeAdRender implements INativeAdRender {
    private final Context context;
    private final ViewGroup rootView;

    public NativeAdRender(Context context, ViewGroup rootView) {
        this.context = context;
        this.rootView = rootView;
    }
}
