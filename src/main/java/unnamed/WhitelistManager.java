/*
 * Keeps one process-wide list of distinct, non-empty strings, created lazily with double-checked
 * locking on a volatile field.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WhitelistManager {

    private static volatile WhitelistManager instance;

    private List<String> items = new ArrayList<>();

    private WhitelistManager() {}

    public static WhitelistManager getInstance() {
        if (instance == null) {
            synchronized (WhitelistManager.class) {
                if (instance == null) {
                    instance = new WhitelistManager();
                }
            }
        }

        return instance;
    }

    public void add(String item) {
        // Null and empty strings are dropped along with duplicates. Comparison is exact and
        // case-sensitive.
        if (!items.contains(item) && !TextUtils.isEmpty(item)) {
            items.add(item);
        }
    }

    public boolean contains(String item) {
        return this.items != null && this.items.contains(item);
    }

    /**
     * Returns the live list, so changes made through it bypass the checks in add.
     */
    public List<String> getItems() {
        return items;
    }
}
