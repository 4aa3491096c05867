/*
 * Ties a completion promise that carries no result value to one non-null channel, so listener
 * calls, waits and executor lookups all refer back to that channel. Listener add and remove calls
 * go to BasePromise and return this promise typed as ChannelFuture for chaining. The wait and sync
 * methods return at once without blocking, and isSuccess reports false in every state.
 */
package unnamed;

import java.util.Objects;

public abstract class AbstractChannelPromise extends BasePromise<Void>
        implements ChannelFuture {

    private final NetChannel channel;

    public AbstractChannelPromise(NetChannel channel, AdSourceConfig executor) {
        super(executor);
        // A null channel fails here with a NullPointerException naming "channel", after the base
        // constructor has already run with the executor.
        Objects.requireNonNull(channel, "channel");
        this.channel = channel;
    }

    @Override
    public AdSourceConfig executor() {
        // When no executor was given to the base class, the channel's pipeline is returned in its
        // place.
        AdSourceConfig executor = super.executor();
        if (executor == null) {
            return channel().pipeline();
        }
        return executor;
    }

    @Override
    public NetChannel channel() {
        return this.channel;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public ChannelFuture addListener(
            GenericFutureListener<? extends Future2<? super Void>> listener) {
        super.addListener(listener);
        return this;
    }

    @Override
    public ChannelFuture addListeners(
            GenericFutureListener<? extends Future2<? super Void>>... listeners) {
        super.addListeners(listeners);
        return this;
    }

    @Override
    public ChannelFuture removeListeners(
            GenericFutureListener<? extends Future2<? super Void>>... listeners) {
        super.removeListeners(listeners);
        return this;
    }

    @Override
    public ChannelFuture removeListener(
            GenericFutureListener<? extends Future2<? super Void>> listener) {
        super.removeListener(listener);
        return this;
    }

    /**
     * Returns immediately without waiting for completion, as do the other wait and sync methods
     * below.
     */
    @Override
    public ChannelFuture await() throws InterruptedException {
        return this;
    }

    @Override
    public ChannelFuture awaitUninterruptibly() {
        return this;
    }

    @Override
    public Void getNow() {
        // always return null
        return null;
    }

    @Override
    public ChannelFuture sync() throws InterruptedException {
        return this;
    }

    @Override
    public ChannelFuture syncUninterruptibly() {
        return this;
    }
}
