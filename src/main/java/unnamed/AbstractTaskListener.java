/*
 * Keeps a TaskHelper in step with download task callbacks by routing each one into a few shared
 * steps. onConnected builds a record through the subclass's createInfo and stores it, then saves
 * the status. Progress callbacks save offsets. Completion, error and retry save the status and may
 * release the stored record. shouldSkip and isHandled are hooks that subclasses override to filter
 * tasks or keep records alive; by default neither filters nor keeps anything.
 */
package unnamed;

public abstract class AbstractTaskListener extends TaskListener {

    /**
     * Set once in the constructor and checked for null there, so later calls can use it without a
     * null check.
     */
    private final TaskHelper helper;

    public AbstractTaskListener(TaskHelper taskHelper) {
        if (taskHelper == null) {
            throw new IllegalArgumentException("helper must not be null!");
        }
        helper = taskHelper;
    }

    /**
     * Pending and paused events are ignored, so nothing is saved until the task connects.
     */
    @Override
    public void onPending(DownloadTask2 task) {

    }

    @Override
    public void onCompleted(DownloadTask2 task) {
        updateStatus(task);
    }

    @Override
    public void onError(DownloadTask2 task, Throwable throwable) {
        updateStatus(task);
    }

    @Override
    public void onRetry(DownloadTask2 task, int connectionId, int retryTimes) {
        updateStatus(task);
    }

    @Override
    public void onPaused(DownloadTask2 task) {

    }

    /**
     * The record is created before the status is saved, so the helper already holds the entry when
     * its status is written.
     */
    @Override
    public void onConnected(DownloadTask2 task, int connectionId, int totalLength) {
        handleInfo(task);
        syncStatus(task);
    }

    @Override
    public void onProgress(DownloadTask2 task, int connectionId, int totalLength) {
        updateProgress(task, connectionId, totalLength);
    }

    /**
     * The superclass runs first; only after that is the failed or cancelled status saved.
     */
    @Override
    public void onFailed(DownloadTask2 task, Throwable throwable, int offset, int totalLength) {
        super.onFailed(task, throwable, offset, totalLength);
        syncStatus(task);
    }

    @Override
    public void onCancelled(DownloadTask2 task) {
        super.onCancelled(task);
        syncStatus(task);
    }

    /**
     * A zero id returns at once, and an id with no snapshot in TaskManager is also ignored.
     */
    public void handleById(int taskId) {
        if (taskId == 0) {
            return;
        }
        final DownloadTask2.TaskSnapshot snapshot = TaskManager.getInstance().getSnapshot(taskId);
        if (snapshot != null) {
            handleInfo(snapshot.getTask());
        }
    }

    public void handleInfo(DownloadTask2 task) {
        if (shouldSkip(task)) {
            return;
        }
        final TaskRecord info = createInfo(task);
        if (info != null) {
            helper.add(info);
        }
    }

    /**
     * Subclasses may return null, and then handleInfo adds nothing to the helper.
     */
    public abstract TaskRecord createInfo(DownloadTask2 task);

    /**
     * The status is saved first, then the stored record is looked up. Because isHandled returns
     * false by default, any record found is released unless a subclass claims it.
     */
    public void updateStatus(DownloadTask2 task) {
        if (shouldSkip(task)) {
            return;
        }
        helper.saveStatus(task.getId(), task.getStatus());
        final TaskRecord info = helper.findRecord(task.getId());
        if (!isHandled(task, info)) {
            if (info != null) {
                info.release();
            }
        }
    }

    /**
     * Returning true keeps the record alive after a status update.
     */
    public boolean isHandled(DownloadTask2 task, TaskRecord info) {
        return false;
    }

    public TaskHelper getHelper() {
        return helper;
    }

    public void syncStatus(DownloadTask2 task) {
        if (shouldSkip(task)) {
            return;
        }
        helper.saveStatus(task.getId(), task.getStatus());
    }

    /**
     * The offset and totalLength arguments are not used; the saved values are read from the task
     * itself.
     */
    public void updateProgress(DownloadTask2 task, int offset, int totalLength) {
        if (shouldSkip(task)) {
            return;
        }
        helper.saveProgress(task.getId(), task.getCurrentOffset(), task.getTotalLength());
    }

    /**
     * Every public step checks this hook first, so returning true for a task makes the listener
     * ignore it completely.
     */
    public boolean shouldSkip(DownloadTask2 task) {
        return false;
    }
}
