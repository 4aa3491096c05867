package unnamed;

/**
 * A download listener in the pending/progress/completed/error form, hung on a DownloadTask2: pending
 * before the first byte, progress with the bytes so far, paused when the task is stopped, warn when a
 * try had to be repeated.
 */
public abstract class DownloadTaskListener extends TaskListener {

    public abstract void pending(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void progress(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void paused(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void completed(DownloadTask task);

    public abstract void error(DownloadTask task, Throwable e);

    public abstract void warn(DownloadTask task);

    @Override
    public void onPending(DownloadTask2 task, int cur, int total) {
        pending(task, cur, total);
    }

    @Override
    public void onProgress(DownloadTask2 task, int cur, int total) {
        progress(task, cur, total);
    }

    @Override
    public void onCompleted(DownloadTask2 task) {
        completed(task);
    }

    @Override
    public void onError(DownloadTask2 task, Throwable error) {
        error(task, error);
    }

    @Override
    public void onRetry(DownloadTask2 task, int cur, int total) {
        warn(task);
    }

    @Override
    public void onCancel(DownloadTask2 task) {
        paused(task, 0, 0);
    }
}
