/*
 * Single-threaded event loop that also serves as a task handler. It registers network channels by
 * handing itself and a promise to each channel's unsafe() register call. It holds one pipeline
 * handle built from itself, and it narrows parent() and next() to this program's loader and
 * handler types.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;

/**
 * Event loop running on a single thread that registers channels with itself.
 */
public abstract class AbstractEventLoop extends ThreadedEventExecutor implements TaskEventHandler {
    private final ChannelPipelineHandle pipeline = new EventLoopPipelineHandle(this);

    public AbstractEventLoop(ExpressAdLoader parent, ThreadFactory threadFactory,
                                boolean addTaskWakesUp) {
        super(parent, threadFactory, addTaskWakesUp);
    }

    public AbstractEventLoop(ExpressAdLoader parent, Executor executor, boolean addTaskWakesUp) {
        super(parent, executor, addTaskWakesUp);
    }

    @Override
    public ChannelFuture register(NetChannel channel) {
        // A fresh promise bound to the channel and this loop is created, so callers who pass no
        // promise still get a future to wait on.
        return register(channel, new ChannelPromiseNotifier(channel, this));
    }

    @Override
    public ChannelFuture register(NetChannel channel, ChannelPromise promise) {
        Objects.requireNonNull(channel, "channel");
        Objects.requireNonNull(promise, "promise");
        channel.unsafe().register(this, promise);
        return promise;
    }

    @Override
    public boolean acceptsTask(Runnable task) {
        // Every task is accepted except those tagged with the WrappedTask marker interface.
        return !(task instanceof WrappedTask);
    }

    public interface WrappedTask extends Runnable {

    }

    @Override
    public ChannelPipelineHandle pipeline() {
        return pipeline;
    }

    @Override
    public ExpressAdLoader parent() {
        return (ExpressAdLoader) super.parent();
    }

    @Override
    public TaskEventHandler next() {
        return (TaskEventHandler) super.next();
    }
}
