/*
 * Lists, by fully qualified class name, the activities that the floating debug button leaves out.
 */
package unnamed;

import com.obraren.tool.tooldebug.debug.activity.AdCheckListActivity;
import com.obraren.tool.tooldebug.debug.activity.DebugURLActivity;
import com.telmeno.core.debugtools.DebugToolPageActivity;
import com.telmeno.core.debugtools.DebugToolSecondPageActivity;

import java.util.Arrays;
import java.util.List;

/** Pages that get no floating debug button: the debug tools' own pages. */
public final class InterceptConfig {
    private InterceptConfig() {
    }

    /**
     * A new fixed-size list of the four names is built on each call, so callers cannot add to a
     * shared list.
     */
    public static List<String> interceptNames() {
        return Arrays.asList(DebugToolPageActivity.class.getName(), DebugToolSecondPageActivity.class.getName(),
                AdCheckListActivity.class.getName(), DebugURLActivity.class.getName());
    }
}
