package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * ViewReference缓存【包含了弱引用】
 * 主要采用弱引用的方式，将view进行缓存，以便在释放时及时回收对象
 * 防止内存泄露
 */
public class ViewReferenceCache {

    /**
     * 缓存内容
     */
    private Map<String, WeakReference<? extends View>> cache = new HashMap<>();

    /**
     * 设置缓存，采用弱引用的方式存储
     *
     * @param id   缓存标示id
     * @param view 需要缓存的view
     * @param <T>  view泛型
     */
    public <T extends View> void put(String id, T view) {
        if (cache == null) return;
        WeakReference<T> cacheReference = (WeakReference<T>) cache.get(id);
        if (cacheReference == null || (cacheReference.get() == null) || (cacheReference.get() != view)) {
            WeakReference<T> weakReference = new WeakReference<>(view);
            cache.put(id, weakReference);
        }
    }

    /**
     * 释放所有缓存的view
     */
    public void release() {
        if (cache == null || cache.isEmpty()) {
            return;
        }
        for (Map.Entry<String, WeakReference<? extends View>> entry : cache.entrySet()) {
            WeakReference<? extends View> reference = entry.getValue();
            if (reference != null) {
                reference.clear();
            }
        }
        cache.clear();
        cache = null;
    }

    /**
     * 根据标示id，获取缓存
     *
     * @param id 缓存标示id
     * @return 缓存的view，不存在时返回null
     */
    public View get(String id) {
        if (cache == null) return null;
        WeakReference<? extends View> cacheReference = cache.get(id);
        return cacheReference == null ? null : cacheReference.get();
    }

}
