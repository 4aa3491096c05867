package unnamed;

/** What a DownloadTask2 reports, on the main thread: pending, progress (bytes so far of the total), then completed, error or cancel. */
public abstract class TaskListener {

    public abstract void onPending(DownloadTask2 task, int cur, int total);

    public abstract void onProgress(DownloadTask2 task, int cur, int total);

    public abstract void onCompleted(DownloadTask2 task);

    public abstract void onError(DownloadTask2 task, Throwable error);

    public abstract void onRetry(DownloadTask2 task, int cur, int total);

    public abstract void onCancel(DownloadTask2 task);
}
