/*
 * Cache evictor whose every callback is empty, so it never evicts any span itself.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.cache.Cache;

/**
 * 不做任何驱逐缓存的实现类.
 */
public final class NoOpCacheEvictor implements SpanEvictor {

  /**
   * Returning false tells the cache it need not report span touches to this evictor.
   */
  @Override
  public boolean requiresCacheSpanTouches() {
    return false;
  }

  @Override
  public void onStartFile(Cache cache, String key, long position, long maxLength) {}

  @Override
  public void onSpanAdded(Cache cache, CachedSpan span) {}

  @Override
  public void onSpanRemoved(Cache cache, CachedSpan span) {}

  @Override
  public void onSpanTouched(Cache cache, CachedSpan oldSpan, CachedSpan newSpan) {}

  @Override
  public void onCacheInitialized() {}
}
