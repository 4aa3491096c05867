/*
 * Process-wide settings holder obtained through getInstance, pairing a JSONObject snapshot with a
 * list of listeners. updateSettings swaps the snapshot under a write lock, optionally saves its
 * text through SettingsPrefs under storeKey, and then notifies every listener. Separate read-write
 * locks guard the snapshot and the listener list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore {
    private static SettingsStore sharedStore;
    private Context context;

    public JSONObject settings;
    public JSONObject settingsCopy;

    private boolean persistEnabled;
    private ArrayList<SettingsListener> listeners;

    private final ReentrantReadWriteLock dataLock = new ReentrantReadWriteLock();
    private final ReentrantReadWriteLock listenerLock = new ReentrantReadWriteLock();

    private SettingsStore(Context context) throws JSONException {
        persistEnabled = false;
        listeners = new ArrayList<>();
        this.context = context;

        boolean loadPersisted = false;
        if (loadPersisted) {
            String raw = SettingsPrefs.getString(context, storeKey);
            if (raw == null || raw.isEmpty()) {
                settings = new JSONObject();
                settingsCopy = new JSONObject();
            } else {
                settings = new JSONObject(raw);
                settingsCopy = new JSONObject(raw);
            }
        }
    }

    public static synchronized SettingsStore getInstance(Context context) throws JSONException {
        if (sharedStore == null) {
            // Keeps the application context of the first caller; context arguments on later calls
            // are ignored.
            sharedStore = new SettingsStore(context.getApplicationContext());
        }
        return sharedStore;
    }

    public void notifyListeners(int eventType) {
        listenerLock.readLock().lock();
        // Iterates under the read lock, so addListener, which takes the write lock, cannot change
        // the list mid-loop; concurrent notifications can run together.
        for (SettingsListener listener : listeners) {
            listener.oNotify(eventType);
        }
        listenerLock.readLock().unlock();
    }

    public void addListener(SettingsListener listener) {
        listenerLock.writeLock().lock();
        // Duplicates are not filtered, so a listener added twice is notified twice.
        listeners.add(listener);
        listenerLock.writeLock().unlock();
    }

    public void updateSettings(JSONObject newSettings) {
        dataLock.writeLock().lock();
        settings = newSettings;
        if (persistEnabled) {
            SettingsPrefs.putString(context, storeKey, newSettings.toString());
        }
        dataLock.writeLock().unlock();
        // Listeners are called after the data lock is released, always with event type 0.
        notifyListeners(0);
    }

    public void setPersistEnabled(boolean enabled) {
        persistEnabled = enabled;
    }

    public static String storeKey = "TTVideoSettingsStoreKey";
}
