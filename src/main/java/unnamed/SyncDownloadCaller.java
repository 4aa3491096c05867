/*
 * Exposes download queries and a foreground-notification call that work whether or not the
 * download service is connected. When it is connected, each call goes straight to
 * DownloadManager2. Otherwise the work is wrapped in a SyncTask, handed to bindService inside a
 * SyncRunnable, and the caller blocks on that runnable until it has run or 200 seconds pass.
 * Blocking is refused on the main thread.
 */
package unnamed;

import android.app.Notification;
import android.os.Looper;

import java.io.File;

public class SyncDownloadCaller {

    private void runSync(SyncTask syncTask) {
        SyncRunnable runnable = new SyncRunnable(syncTask);

        // The lock is taken before bindService so that run on another thread cannot notify before
        // this thread waits; if bindService runs the task on this thread, done is already true and
        // no wait happens.
        synchronized (runnable) {
            DownloadManager2.getInstance().bindService(runnable);
            if (!runnable.isDone()) {
                // On the main thread the wait is refused with IllegalThreadStateException instead
                // of blocking.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    throw new IllegalThreadStateException("Sorry, FileDownloader can not block the main thread, because the system is also  callbacks ServiceConnection#onServiceConnected method in the main thread.");
                }

                try {
                    // Waits at most 200000 ms (200 s); after a timeout or an interrupt, done is
                    // not checked again, so getValue may still hold the task field's default.
                    runnable.wait(200000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public long getDownloadedBytes(final int downloadId) {
        if (DownloadManager2.getInstance().isServiceConnected()) {
            return DownloadManager2.getInstance().getSoFar(downloadId);
        } else {
            SyncTask action = new SyncTask() {
                private long result;

                public void doWork() {
                    result = DownloadManager2.getInstance().getSoFar(downloadId);
                }

                public Object getValue() {
                    return result;
                }
            };
            this.runSync(action);
            // If the task never ran, its field still holds 0, so 0 bytes are returned.
            return (long) (Long) action.getValue();
        }
    }

    public byte getDownloadStatus(final int downloadId, final String fp) {
        if (DownloadManager2.getInstance().isServiceConnected()) {
            return DownloadManager2.getInstance().getStatus(downloadId, fp);
        } else if (fp != null && (new File(fp)).exists()) {
            return -3;
        } else {
            SyncTask action = new SyncTask() {
                private byte result;

                public void doWork() {
                    this.result = DownloadManager2.getInstance().getStatus(downloadId, fp);
                }

                public Object getValue() {
                    return this.result;
                }
            };
            this.runSync(action);
            return (Byte) action.getValue();
        }
    }

    public long getTotalBytes(final int downloadId) {
        if (DownloadManager2.getInstance().isServiceConnected()) {
            return DownloadManager2.getInstance().getTotal(downloadId);
        } else {
            SyncTask action = new SyncTask() {
                private long result;

                public void doWork() {
                    this.result = DownloadManager2.getInstance().getTotal(downloadId);
                }

                public Object getValue() {
                    return this.result;
                }
            };
            this.runSync(action);
            return (Long) action.getValue();
        }
    }

    public void showNotification(final int notificationId, final Notification status) {
        if (DownloadManager2.getInstance().isServiceConnected()) {
            DownloadManager2.getInstance().startForeground(notificationId, status);
        } else {
            this.runSync(new SyncTask() {
                public void doWork() {
                    DownloadManager2.getInstance().startForeground(notificationId, status);
                }

                public Object getValue() {
                    return null;
                }
            });
        }
    }

    /**
     * Runnable given to bindService; it runs the task, sets done and calls notifyAll while holding
     * the same monitor the waiting caller uses.
     */
    public static class SyncRunnable implements Runnable {
        private boolean done = false;
        private final SyncTask task;

        public SyncRunnable(SyncTask action) {
            this.task = action;
        }

        public boolean isDone() {
            return this.done;
        }

        @Override
        public void run() {
            synchronized (this) {
                this.task.doWork();
                this.done = true;
                notifyAll();
            }
        }
    }

    /**
     * doWork runs inside the runnable, and getValue is read by the caller afterwards as a boxed
     * object, or null when there is no result.
     */
    public interface SyncTask {
        void doWork();

        Object getValue();
    }
}
