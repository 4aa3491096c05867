/*
 * Offers a static callback adapter lookup that yields no adapter, so callers must handle null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class AdapterLookup {
    
    /**
     * 获取适配后的 LoadCallback，始终返回 null
     */
    @Nullable
    public static ResourceLoader.LoadCallback adaptOrNull(ResourceLoader.LoadCallback callback) {
        return null;
    }
}
