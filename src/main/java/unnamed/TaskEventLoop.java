/*
 * Executor that never runs work by itself: execute only queues tasks, and the owner drains them by
 * calling runAllQueuedTasks, or runs due scheduled tasks through runAllTasksAndGetDeadline.
 * inEventLoop answers true for any thread. The pipeline invoke methods therefore call
 * HandlerInvoker's Now variants directly on the caller's thread. There is no lifecycle: the state
 * queries always report it running, awaitTermination never waits, and the shutdown methods throw.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.ArrayDeque;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public final class TaskEventLoop
        extends SingleThreadExecutorBase implements ChannelPipelineHandle, TaskEventHandler {

    /**
     * ArrayDeque is not synchronized, so execute and runAllQueuedTasks must run on one thread or
     * be synchronized from outside.
     */
    private final Queue<Runnable> taskQueue = new ArrayDeque<Runnable>(2);

    @Override
    public TaskExecutor unwrap() {
        return this;
    }

    @Override
    public Future2<?> shutdownGracefully(long quietPeriod, long timeout, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Future2<?> terminationFuture() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean inEventLoop() {
        return true;
    }

    @Override
    public boolean inEventLoop(Thread thread) {
        return true;
    }

    @Override
    public TaskEventHandler next() {
        // Narrows the base class result by casting; a different type would throw
        // ClassCastException.
        return (TaskEventHandler) super.next();
    }

    @Override
    public ExpressAdLoader parent() {
        return (ExpressAdLoader) super.parent();
    }

    @Override
    public void execute(Runnable command) {
        // ArrayDeque would reject null as well, but this fails with a message naming the argument.
        Objects.requireNonNull(command, "command");
        taskQueue.add(command);
    }

    public void runAllQueuedTasks() {
        // Polls until empty, so tasks queued by a running task also run in this same call; a task
        // that throws leaves the rest queued.
        for (Runnable task = taskQueue.poll();  task != null;  task = taskQueue.poll()) {
            task.run();
        }
    }

    public long runAllTasksAndGetDeadline() {
        // The time is read once, so scheduled tasks that fall due while this loop runs wait for
        // the next call.
        final long nanoTime = SingleThreadExecutorBase.nanoTime();
        for (;;) {
            final Runnable task = pollScheduledTask(nanoTime);
            if (task == null) {
                break;
            }
            task.run();
        }

        // Read from the base class only after all due tasks have run, so it reflects what remains
        // scheduled.
        return nextScheduledTaskNano();
    }

    public long nextDeadlineNanos() {
        return nextScheduledTaskNano();
    }

    @Override
    public ChannelFuture register(NetChannel channel, ChannelPromise promise) {
        // Hands registration to the channel's own event loop, passing this loop, and returns the
        // promise it was given so the caller can watch for completion.
        channel.eventLoop().register(this, promise);
        return promise;
    }

    @Override
    public ChannelFuture register(NetChannel channel) {
        // Without a caller-supplied promise, a new one bound to the channel and this loop is made.
        return register(channel, new ChannelPromiseNotifier(channel, this));
    }


    @Override
    public ChannelPipelineHandle asInvoker() {
        return this;
    }

    /**
     * Each invoke method below runs the handler step immediately through HandlerInvoker, with no
     * hand-off to the queue.
     */
    @Override
    public void invokeChannelInactive(NettyChannel ctx) {
        HandlerInvoker.invokeChannelInactiveNow(ctx);
    }

    @Override
    public void invokeChannelActive(NettyChannel ctx) {
        HandlerInvoker.invokeChannelActiveNow(ctx);
    }

    @Override
    public void invokeChannelReadComplete(NettyChannel ctx) {
        HandlerInvoker.invokeChannelReadCompleteNow(ctx);
    }

    @Override
    public void invokeChannelRegistered(NettyChannel ctx) {
        HandlerInvoker.invokeChannelRegisteredNow(ctx);
    }

    @Override
    public void invokeChannelWritabilityChanged(NettyChannel ctx) {
        HandlerInvoker.invokeChannelWritabilityChangedNow(ctx);
    }

    @Override
    public void invokeFlush(NettyChannel ctx) {
        HandlerInvoker.invokeFlushNow(ctx);
    }

    @Override
    public void invokeRead(NettyChannel ctx) {
        HandlerInvoker.invokeReadNow(ctx);
    }

    @Override
    public void invokeChannelUnregistered(NettyChannel ctx) {
        HandlerInvoker.invokeChannelUnregisteredNow(ctx);
    }

    @Override
    public void invokeChannelRead(NettyChannel ctx, Object msg) {
        HandlerInvoker.invokeChannelReadNow(ctx, msg);
    }

    @Override
    public void invokeUserEventTriggered(NettyChannel ctx, Object msg) {
        HandlerInvoker.invokeUserEventTriggeredNow(ctx, msg);
    }

    @Override
    public void cancelScheduledTasks() {
        super.cancelScheduledTasks();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        // Returns false at once, reporting that termination did not happen within the timeout.
        return false;
    }

    @Override
    public void invokeDeregister(NettyChannel ctx, ChannelPromise promise) {
        HandlerInvoker.invokeDeregisterNow(ctx, promise);
    }

    @Override
    public void invokeBind(NettyChannel ctx, SocketAddress localAddress, ChannelPromise promise) {
        HandlerInvoker.invokeBindNow(ctx, localAddress, promise);
    }

    @Override
    public void invokeConnect(NettyChannel ctx, SocketAddress remoteAddress, SocketAddress localAddress,
                  ChannelPromise promise) {
        HandlerInvoker.invokeConnectNow(ctx, remoteAddress, localAddress, promise);
    }

    @Override
    public void invokeDisconnect(NettyChannel ctx, ChannelPromise promise) {
        HandlerInvoker.invokeDisconnectNow(ctx, promise);
    }

    @Override
    public void invokeClose(NettyChannel ctx, ChannelPromise promise) {
        HandlerInvoker.invokeCloseNow(ctx, promise);
    }

    @Override
    public void invokeWrite(NettyChannel ctx, Object msg, ChannelPromise promise) {
        HandlerInvoker.invokeWriteNow(ctx, msg, promise);
    }

    @Override
    public void invokeExceptionCaught(NettyChannel ctx, Throwable cause) {
        HandlerInvoker.invokeExceptionCaughtNow(ctx, cause);
    }

    @Override
    public boolean isShuttingDown() {
        return false;
    }
    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    /**
     * Throws just as shutdownGracefully does, since this loop cannot be shut down.
     */
    @Deprecated
    @Override
    public void shutdown() {
        throw new UnsupportedOperationException();
    }
}
