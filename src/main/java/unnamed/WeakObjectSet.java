/*
 * Process-wide set of objects kept as WeakHashMap keys with null values, so an entry disappears
 * once its object is otherwise unreachable.
 */
package unnamed;

import java.util.WeakHashMap;

public class WeakObjectSet {

    private WeakHashMap<Object, Object> objects = new WeakHashMap<>();
    private static WeakObjectSet instance;

    private WeakObjectSet() {

    }

    public static WeakObjectSet getInstance() {
        if (instance == null) {
            synchronized (WeakObjectSet.class) {
                if (instance == null) {
                    instance = new WeakObjectSet();
                }
            }
        }
        return instance;
    }

    public void add(Object object) {
        if (objects != null) {
            // Adding the same object twice keeps a single entry.
            objects.put(object, null);
        }
    }

    public void remove(Object object) {
        if (objects != null) {
            objects.remove(object);
        }
    }
}
