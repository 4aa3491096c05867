/*
 * Runs tagged tasks on a shared scheduled pool and watches each one. execute2 starts a new plain
 * thread, which wraps the task in a FutureTask and hands it to the pool held by ExecutorHolder.
 * That thread then waits up to 30 seconds and logs success or a timeout under the task's tag. The
 * pool keeps three core threads that do not time out. Its afterExecute hook reads finished futures
 * and passes their failure cause to logError, which discards it.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ThreadPoolUtils {
    private static final String KG_THREADPOOL_TAG = "gamesdk_ThreadPool";
    /**
     * 30 seconds in milliseconds, the wait used by execute2.
     */
    private static final long DEFAULT_OBSOLETE_TIME = 30 * 1000;

    /**
     * Builds a new pool on every call; the shared pool comes from getWorkerExecutor.
     */
    public static ScheduledThreadPoolExecutor getScheduler() {
        return createScheduler();
    }

    public static void execute2(TimedRunnable timedRunnable) {
        runWithTimeout(timedRunnable,DEFAULT_OBSOLETE_TIME);
    }

    // Runs the task on the worker pool and logs whether it finished within the timeout.
    private static void runWithTimeout(final TimedRunnable timedRunnable, final long timeout) {
        // A separate thread per call does the blocking wait, so execute2 returns at once.
        new Thread() {
            @Override
            public void run() {
                FutureTask<String>futureTask = new FutureTask<String>(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        if (timedRunnable != null) {
                            timedRunnable.run();
                        }
                        return "success";
                    }
                });

                getWorkerExecutor().execute(futureTask);
                try {
                    // A timeout only ends the wait and logs; the task is not cancelled and keeps
                    // running on the pool.
                    futureTask.get(timeout, TimeUnit.MILLISECONDS);
                    Log.d(KG_THREADPOOL_TAG, timedRunnable.getTag() + " run success");
                } catch (InterruptedException e) {
                } catch (ExecutionException ex) {
                    // Task exceptions arrive wrapped; the cause goes to logError, which does
                    // nothing, so failures leave no log.
                    logError(ex.getCause());
                } catch (TimeoutException e) {
                    Log.e(KG_THREADPOOL_TAG, timedRunnable.getTag() + " timeout");
                }
            }
        }.start();
    }

    public static void logError(final Throwable throwable) {
        ignoreError(throwable);
    }

    private static ScheduledThreadPoolExecutor getHolderScheduler() {
        return ExecutorHolder.get2();
    }

    public static ScheduledThreadPoolExecutor getWorkerExecutor() {
        return getHolderScheduler();
    }

    private static ScheduledThreadPoolExecutor createScheduler() {
        ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(3) {
            @Override
            public void afterExecute(Runnable runnable, final Throwable throwable) {
                // Only completed futures are read, so get returns at once instead of blocking a
                // pool thread.
                if (throwable == null && runnable instanceof Future && ((Future<?>) runnable).isDone()) {
                    try {
                        Future<?> future = (Future<?>) runnable;
                        future.get();
                    } catch (ExecutionException e) {
                        logError(e.getCause());
                    } catch (Exception e) {
                        // Other exceptions from get, such as cancellation, also pass their cause,
                        // possibly null, to logError.
                        logError(e.getCause());
                    }
                }
            }
        };
        pool.allowCoreThreadTimeOut(false);
        return pool;
    }

    private static void ignoreError(final Throwable e) {
    }

    public interface TimedRunnable extends Runnable{
        String getTag();
    }
    public static class ExecutorHolder {
        /**
         * Created once when ExecutorHolder is first initialised, so every caller of get2 shares
         * this one pool.
         */
        private static final ScheduledThreadPoolExecutor executor = getScheduler();

        public static ScheduledThreadPoolExecutor get2(){
            return executor;
        }

    }
}
