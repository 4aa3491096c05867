/*
 * Holds a mutable list of BaseItemView objects, copied from the constructor's list so that later
 * changes to the caller's list don't reach it.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ItemList {

    @NonNull
    private final List<BaseItemView> items;

    public ItemList(List<? extends BaseItemView> items) {
        // A null list gives an empty ItemList instead of failing.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = new ArrayList<>(items);
        }
    }

    public int size() {
        return items.size();
    }

    public BaseItemView getItem(int index) {
        return items.get(index);
    }

    public void addItemsAt(int index, List<? extends BaseItemView> subItems) {
        items.addAll(index, subItems);
    }

    public void addItems(List<? extends BaseItemView> subItems) {
        items.addAll(subItems);
    }

    /**
     * Returns the backing list itself, so removals through it change this ItemList.
     */
    public List<? extends BaseItemView> getItems() {
        return items;
    }

    public void removeItem(int index) {
        items.remove(index);
    }

    public void clear() {
        items.clear();
    }
}
