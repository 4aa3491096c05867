/*
 * Completion handle for a channel operation with no result value that can also be completed from
 * outside. It joins ChannelFuture with Future3<Void> and narrows getChannel to NetChannel. It
 * re-declares the completion, listener and waiting methods so that each returns ChannelPromise,
 * which lets calls be chained.
 */
package unnamed;

/**
 * Special {@link ChannelFuture} which is writable.
 */
public interface ChannelPromise extends ChannelFuture, Future3<Void> {

    @Override
    NetChannel getChannel();

    ChannelPromise setSuccess(Void result);

    ChannelPromise setSuccess();

    boolean trySuccess();

    ChannelPromise setFailure(Throwable cause);

    ChannelPromise addListener(GenericFutureListener<? extends Future2<? super Void>> listener);

    ChannelPromise addListeners(GenericFutureListener<? extends Future2<? super Void>>... listeners);

    ChannelPromise removeListener(GenericFutureListener<? extends Future2<? super Void>> listener);

    ChannelPromise removeListeners(GenericFutureListener<? extends Future2<? super Void>>... listeners);

    ChannelPromise await() throws InterruptedException;

    ChannelPromise awaitUninterruptibly();

    ChannelPromise sync() throws InterruptedException;

    ChannelPromise syncUninterruptibly();

    ChannelPromise asPromise();
}
