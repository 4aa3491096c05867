/*
 * Loads a debug item by key from NovelDocker's store into a blank DebugItem, and saves items back
 * as records.
 */
package unnamed

object DebugItemRepository {

    fun loadDebugItem(key: String): DebugItem {
        val item = NovelDocker.store().getDebugItem(key)
        val debugItem = DebugItem("", "")
        return debugItem.fillFrom(item)
    }

    fun saveDebugItem(debugItem: DebugItem) {
        NovelDocker.store().saveDebugItem(debugItem.toRecord())
    }
}
