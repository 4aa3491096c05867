/*
 * Hands the given channel promises to the notifier superclass and declares nothing else.
 */
package unnamed;

public final class CombinedPromise extends PromiseNotifier<Void, ChannelFuture> implements ChannelFutureListener {
    public CombinedPromise(ChannelPromise... promises) {
        super(promises);
    }
}
