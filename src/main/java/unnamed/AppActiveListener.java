/*
 * Single-method callback that receives a Context when the app becomes active.
 */
package unnamed;

import android.content.Context;

public interface AppActiveListener {

    void onAppActive( Context context );
}
