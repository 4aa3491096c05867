/*
 * Contract for a holder that exposes its container view and its Context, and can detach its view.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface AdViewContainer {
    public ViewGroup getContainerView();

    public Context getContext();

    public void detachView();
}
