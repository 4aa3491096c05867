/*
 * Runs downloads into a folder under the application's cache directory and lets them be paused and
 * restarted as a group. startDownload creates a task through DownloadManager2, records it in
 * runningTasks and starts it. pauseAll pauses the running tasks, saves their details into
 * pendingTasks and empties runningTasks. resumeAll passes each saved entry back to startDownload
 * and empties pendingTasks. Both static lists are touched only under the class lock.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DownloadCacheManager {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Subfolder of the cache directory that holds downloads; getDownloadDir joins it to the cache
     * path with a file separator.
     */
    private static final String DOWNLOAD_DIR = StringDecoder.decode("");
    /**
     * Emptied only by pauseAll, which clears the whole list after pausing the running tasks.
     */
    private static final List<DownloadTask2> runningTasks = new ArrayList<>();
    private static final List<PendingDownload> pendingTasks = new ArrayList<>();

    public static String getDownloadDir() {
        return getCacheDir2() + File.separator + DOWNLOAD_DIR;
    }

    public static String getFilePath(String fileName) {
        return getDownloadDir() + File.separator + fileName;
    }

    /**
     * Resolved on every call, so SceneAdSdk must already hold its application when a path is
     * built.
     */
    public static String getCacheDir2() {
        return SceneAdSdk.getApplication().getCacheDir().getAbsolutePath();
    }

    /**
     * Null or empty input returns null. Otherwise the suffix runs from the last occurrence of the
     * decoded marker to the end of the URL, and it is appended to EncodeUtils.f of the whole URL.
     * A URL lacking the marker gives lastIndexOf -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    public static String buildFileName(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        String suffix = downloadUrl.substring(downloadUrl.lastIndexOf(StringDecoder.decode("")));
        return EncodeUtils.f(downloadUrl) + suffix;
    }

    public static String getFilePathForUrl(String downloadUrl) {
        return getFilePath(buildFileName(downloadUrl));
    }

    /**
     * Tasks that are not running are dropped without being recorded. Only the file name is kept,
     * because startDownload rebuilds the path under the download folder. Only the first finish
     * listener of a DownloadTaskImpl is kept, and it is held weakly, so it can be gone by the time
     * resumeAll runs.
     */
    public static synchronized void pauseAll() {
        for (DownloadTask2 task : runningTasks) {
            if (task.isRunning()) {
                task.pause();
                PendingDownload pending = new PendingDownload();
                pending.url = task.getUrl();
                pending.fileName = new File(task.getPath()).getName();
                if (task instanceof DownloadTaskImpl) {
                    DownloadTaskImpl de = (DownloadTaskImpl) task;
                    if (de.getFinishListeners() != null && de.getFinishListeners().size() > 0) {
                        pending.listenerRef = new WeakReference<DownloadTask2.Listener>(de.getFinishListeners().get(0));
                    }
                }
                pendingTasks.add(pending);
            }
        }
        runningTasks.clear();
    }

    /**
     * startDownload re-enters the same lock and adds to runningTasks, not pendingTasks, so this
     * loop's list is not changed mid-iteration. A listener collected since the pause arrives as
     * null.
     */
    public static synchronized void resumeAll() {
        for (PendingDownload pending : pendingTasks) {
            DownloadTask2.Listener listener = (pending.listenerRef != null)
                    ? pending.listenerRef.get() : null;
            LogUtils.logi(null, StringDecoder.decode("") + pending.url
                    + StringDecoder.decode("") + pending.fileName);
            startDownload(pending.url, pending.fileName, listener);
        }
        pendingTasks.clear();
    }

    public static synchronized void startDownload(String url, String fileName,
                                                  DownloadTask2.Listener listener) {
        DownloadTask2 task = DownloadManager2.getInstance().create(url);
        runningTasks.add(task);
        // The tag holds the URL, which every log line below prints. Re-download is forced and
        // automatic retries are capped at three.
        task.setPath(getFilePath(fileName))
                .setTag(url)
                .setForceReDownload(true)
                .setAutoRetryTimes(3)
                .setCallbackProgressMinInterval(1000)
                .addFinishListener(t -> {
                    if (listener != null) {
                        listener.onFinished(t);
                    }
                })
                .setListener(new DownloadListener() {
                    @Override
                    public void onCompleted(DownloadTask2 task) {
                        LogUtils.logi(StringDecoder.decode(""),
                                StringDecoder.decode("") + task.getTag() + StringDecoder.decode(""));
                    }

                    @Override
                    public void onError(DownloadTask2 task, Throwable e) {
                        LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + task.getTag()
                                + StringDecoder.decode("") + e.getMessage());
                        LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + task.getTag()
                                + StringDecoder.decode(""));
                        // Failures also reach the caller's listener, so it hears of errors as well
                        // as normal finishes.
                        if (listener != null) {
                            listener.onFinished(task);
                        }
                    }

                    @Override
                    public void onPaused(DownloadTask2 task, int percent, int status) {
                        LogUtils.logi(StringDecoder.decode(""),
                                StringDecoder.decode("") + task.getTag() + StringDecoder.decode(""));
                    }

                    @Override
                    public void onProgress(DownloadTask2 task, int percent, int status) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + task.getTag()
                                + StringDecoder.decode("") + status + StringDecoder.decode("") + percent);
                    }

                    @Override
                    public void onRetry(DownloadTask2 task, Throwable e, int percent, int status) {
                        LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + task.getTag()
                                + StringDecoder.decode("") + percent + StringDecoder.decode("") + Thread.currentThread());
                    }

                    @Override
                    public void onWarn(DownloadTask2 task) {
                        LogUtils.logi(StringDecoder.decode(""),
                                StringDecoder.decode("") + task.getTag() + StringDecoder.decode(""));
                    }
                });
        task.start();
    }

    public static final class PendingDownload {
        private String url;
        private String fileName;
        /**
         * Null when the paused task was not a DownloadTaskImpl or had no finish listeners.
         */
        private WeakReference<DownloadTask2.Listener> listenerRef;

        private PendingDownload() {}
    }
}
