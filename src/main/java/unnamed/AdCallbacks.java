/*
 * Groups the ad listener types; ResultListener adds a callback that reports whether a cache
 * exists, together with its cached items.
 */
package unnamed;

import java.util.List;

public interface AdCallbacks {

    interface CompletionListener extends BaseAdCallbacks.BaseCompletionListener {}

    interface ResultListener extends BaseAdCallbacks.BaseResultListener {

        void onResult(boolean hasCache, List cachedItems);
    }
}
