/*
 * A RunnableFuture whose run() calls compute() once on the calling thread. Two condition variables
 * publish its progress: startedLatch opens when work begins or when the task is cancelled early,
 * and doneLatch opens when it ends. get() waits on doneLatch, then returns the result or throws
 * CancellationException or ExecutionException. lock makes cancel atomic with the start and end of
 * run, so cancel either stops run from starting or interrupts the running thread.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.UnknownNull;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class BlockingFuture<R, E extends Exception> implements RunnableFuture<R> {
    private boolean cancelled;
    private final ConditionVariable startedLatch = new ConditionVariable();
    private final ConditionVariable doneLatch = new ConditionVariable();
    private final Object lock = new Object();
    @Nullable
    private R result;
    @Nullable
    private Exception failure;
    @Nullable
    private Thread runner;

    @UnknownNull
    public abstract R compute() throws E;

    @Override
    @UnknownNull
    public final R get() throws ExecutionException, InterruptedException {
        this.doneLatch.block();
        return this.getResultOrThrow();
    }

    @Override
    @UnknownNull
    public final R get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        // TimeUnit.convert truncates, so a timeout under one millisecond, such as 500
        // microseconds, becomes 0.
        long timeoutMs = TimeUnit.MILLISECONDS.convert(timeout, unit);
        if (!this.doneLatch.blockWithTimeout(timeoutMs)) {
            throw new TimeoutException();
        } else {
            return this.getResultOrThrow();
        }
    }

    public final void awaitDone() {
        this.doneLatch.blockUninterruptibly();
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public final boolean isDone() {
        return this.doneLatch.isOpen();
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        synchronized(this.lock) {
            // Returns false if the task was already cancelled or has finished, so a cancel after
            // completion changes nothing.
            if (!this.cancelled && !this.doneLatch.isOpen()) {
                this.cancelled = true;
                this.onCancelled();
                if (this.runner != null) {
                    if (mayInterruptIfRunning) {
                        this.runner.interrupt();
                    }
                } else {
                    this.startedLatch.open();
                    this.doneLatch.open();
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void run() {
        synchronized(this.lock) {
            // A task cancelled before it starts never calls compute, and its latches are already
            // open.
            if (this.cancelled) {
                return;
            }

            this.runner = Thread.currentThread();
        }

        this.startedLatch.open();

        try {
            // Only Exception is caught and stored. The finally block still opens doneLatch and
            // clears runner, whatever compute throws.
            this.result = this.compute();
        } catch (Exception e) {
            this.failure = e;
        } finally {
            synchronized(this.lock) {
                this.doneLatch.open();
                this.runner = null;
                // clear an interrupt that cancel(true) may have set
                Thread.interrupted();
            }
        }
    }

    /**
     * Hook called from cancel on the cancelling thread while lock is held, before any interrupt,
     * and at most once per task.
     */
    public void onCancelled() {
    }

    @UnknownNull
    private R getResultOrThrow() throws ExecutionException {
        // Cancellation is checked first, so a task cancelled while running reports
        // CancellationException even if compute finished with a result.
        if (this.cancelled) {
            throw new CancellationException();
        } else if (this.failure != null) {
            throw new ExecutionException(this.failure);
        } else {
            return this.result;
        }
    }

    public final void awaitStarted() {
        this.startedLatch.blockUninterruptibly();
    }
}
