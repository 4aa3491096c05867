/*
 * Keeps a static copy-on-write observer list; drainObservers clears it, calls the empty reset,
 * then returns that same cleared shared list rather than a copy.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackRegistry {

    private static final List<CallbackObserver> observers = new CopyOnWriteArrayList<>();

    private static final List<String> pendingNames = new CopyOnWriteArrayList<>();

    public static List<CallbackObserver> drainObservers() {
        observers.clear();
        reset();
        return observers;
    }

    public static void reset() {

    }


}
