/*
 * Interface for a single yes-or-no test applied to an Activity.
 */
package unnamed;

import android.app.Activity;

public interface ActivityMatcher {
    boolean matches(Activity activity);
}
