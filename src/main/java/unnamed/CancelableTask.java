package unnamed;

/**
 * 大文件下载监听
 */
public abstract class CancelableTask {

    private boolean cancelled;

    public CancelableTask() {
        cancelled = false;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 任务进度回调
     *
     * @param taskId               任务id
     * @param downloadedContentLen 下载内容大小
     * @param totalContentLen      文件总大小
     */
    public abstract void onProgress(int taskId, long downloadedContentLen, long totalContentLen);
}
