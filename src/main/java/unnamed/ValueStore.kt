/*
 * Store keyed by string for reading doubles, removing entries, checking keys and getting
 * DownloadCall results.
 */
package unnamed

interface ValueStore {
    fun getDouble(key: String): Double
    fun remove(key: String)
    fun clear(key: String)
    fun getFlow(key: String): DownloadCall<DownloadResult>
    fun containsKey(key: String): Boolean
}
