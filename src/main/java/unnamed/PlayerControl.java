/*
 * Contract with a settable mode, configuration from one list and two maps, three boolean state
 * queries, reset and a timestamp.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public interface PlayerControl {

    void setMode(int i);

    void applyConfig(@NonNull List<Integer> list, @NonNull Map<Integer, Integer> map, @NonNull Map<Integer, Integer> map2);

    boolean isEnabled();

    boolean isActive();

    boolean isReady();

    void reset();

    long getTimestamp();

}
