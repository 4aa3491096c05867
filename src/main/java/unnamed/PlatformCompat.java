/*
 * Routes single location updates and list overscroll settings through one static delegate chosen
 * once, in the static initializer, by API level. At API 9 or higher the delegate is ModernCompat,
 * which forwards each call to the matching framework method. Below that it is LegacyCompat, whose
 * methods all do nothing. Callers use only the static methods, and because the delegate field is
 * public and not final, assigning it changes behaviour for every caller at once.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

public class PlatformCompat {
    // Delegate
    public static LegacyCompat delegate;
    static {
        // Checking SDK_INT here means the framework calls inside ModernCompat are only reached on
        // platforms where the delegate was built from it.
        if (Build.VERSION.SDK_INT >= 9) {
            delegate = new ModernCompat();
        } else {
            delegate = new LegacyCompat();
        }
    }

    public static void requestSingleLocation(LocationManager locationManager, Criteria criteria, LocationListener listener, Looper looper) {
        delegate.requestSingleLocation(locationManager, criteria, listener, looper);
    }

    public static void requestSingleLocationByProvider(LocationManager locationManager, String provider, LocationListener listener, Looper looper) {
        delegate.requestSingleLocationByProvider(locationManager, provider, listener, looper);
    }

    public static void setOverscrollHeader(ListView listView, Drawable image) {
        delegate.setOverscrollHeader(listView, image);
    }

    public static void setOverScrollMode(View view, int overScrollMode) {
        delegate.setOverScrollMode(view, overScrollMode);
    }

    @TargetApi(11)
    public static class ModernCompat extends LegacyCompat {

        @Override
        public void requestSingleLocation(LocationManager locationManager, Criteria criteria, LocationListener listener, Looper looper) {
            // Asks for one location fix, delivered to the listener on the given looper's thread,
            // rather than registering for continuous updates.
            locationManager.requestSingleUpdate(criteria, listener, looper);
        }

        @Override
        public void requestSingleLocationByProvider(LocationManager locationManager, String provider, LocationListener listener, Looper looper) {
            locationManager.requestSingleUpdate(provider, listener, looper);
        }

        @Override
        public void setOverscrollHeader(ListView listView, Drawable image) {
            listView.setOverscrollHeader(image);
        }

        @Override
        public void setOverScrollMode(View view, int overScrollMode) {
            view.setOverScrollMode(overScrollMode);
        }
    }

    /**
     * Serves as both base type and fallback. Each method ignores its arguments, so on old
     * platforms a location request never calls its listener and overscroll settings have no
     * effect.
     */
    public static class LegacyCompat {

        public void requestSingleLocation(LocationManager locationManager, Criteria criteria, LocationListener listener, Looper looper) {
            // Not supported
        }

        public void requestSingleLocationByProvider(LocationManager locationManager, String provider, LocationListener listener, Looper looper) {
            // Not supported
        }

        public void setOverscrollHeader(ListView listView, Drawable image) {
            // Not supported
        }

        public void setOverScrollMode(View view, int overScrollMode) {
            // Not supported
        }
    }

}
