/*
 * Declares factory methods that build plain, concurrent, loading and async caches, the last two
 * driven by a loader function, plus single and observable sources built from a lifecycle observer
 * factory. createSingleOrDefault needs a non-null default value. createSingleWithFallback takes an
 * optional creator that maps a Boolean to a value, plus a callback that receives the result.
 * blockingGet returns the value directly instead of wrapping it in a source.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CacheFactory {
    @NotNull
    <K, V> MapCache<K, V> createMapCache();

    @NotNull <T> SingleSource<T> createSingleOrDefault(@NotNull LifecycleObserverFactory<? extends T> offerObserver, @NotNull T defaultValue);

    @NotNull <T> SingleSource<T> createSingle(@NotNull LifecycleObserverFactory<? extends T> offerObserver);

    <T> T blockingGet(@NotNull LifecycleObserverFactory<? extends T> offerObserver);

    @NotNull <T> ObservableSource<T> createObservable(@NotNull LifecycleObserverFactory<? extends T> offerObserver);

    @NotNull <T> SingleSource<T> createSingleWithFallback(@NotNull LifecycleObserverFactory<? extends T> offerObserver, @Nullable ClientFactoryFunction<? super Boolean, ? extends T> batchCreator, @NotNull ClientFactoryFunction<? super T, KotlinUnit> callback);

    @NotNull <K, V> ParamResultMapper<K, V> createLoadingCache(@NotNull ClientFactoryFunction<? super K, ? extends V> loader);

    @NotNull <K, V> ConcurrentMap2<K, V> createConcurrentMap();

    @NotNull <K, V> AsyncCache<K, V> createAsyncCache(@NotNull ClientFactoryFunction<? super K, ? extends V> loader);
}
