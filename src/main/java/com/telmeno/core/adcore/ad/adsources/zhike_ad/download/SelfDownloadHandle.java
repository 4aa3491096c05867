/*
 * Downloads apks over HTTP on background threads, with at most one live task per url. Each task
 * writes to a .tmp file and renames it to the final apk only when complete. start joins a task
 * still pending or in progress; otherwise it puts a new Task into the shared map and runs it, and
 * a paused or failed task's leftover .tmp is resumed with a Range request. Events reach the UI
 * thread through dispatch. Completion and failure, but not pause, also reach the task's callbacks.
 * getIns must run once before the static path and state queries work, because it sets the download
 * directory.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.download;

import android.content.Context;

import com.telmeno.core.adcore.ad.adsources.zhike_ad.contas.IDownloadListener;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.DownloadTask;

/**
 * The SDK's own apk downloader: one task per url, resumable after a pause, the file kept under the app's
 * download directory. Registered listeners hear every download started with download(); pre-downloads only
 * tell their own callback.
 */
public class SelfDownloadHandle {

    /**
     * Pending and progress are the live states: start joins a task in either, and stop turns only
     * these into paused.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_PROGRESS = 3;
    public static final int STATE_ERROR = -1;
    /** paused: the managers' notifications test for this value */
    public static final int STATE_PAUSED = -2;
    public static final int STATE_COMPLETED = -3;

    /** key of the failure in a task's results */
    public static final int RESULT_ERROR = 999;

    private static final String DOWNLOAD_DIR = "scene_apk_download";

    private static volatile SelfDownloadHandle sIns;
    /**
     * start puts or replaces entries but never removes one, so a finished, failed or paused task
     * keeps answering state and size queries.
     */
    private static final Map<String, Task> TASKS = new ConcurrentHashMap<>();
    private static File sDirectory;

    private final Set<IDownloadListener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Uses the app's external files directory, falling back to internal storage when
     * getExternalFilesDir returns null. The handle keeps no context, only this directory.
     */
    private SelfDownloadHandle(Context context) {
        File root = context.getExternalFilesDir(null);
        sDirectory = new File(root != null ? root : context.getFilesDir(), DOWNLOAD_DIR);
    }

    public static SelfDownloadHandle getIns(Context context) {
        if (sIns == null) {
            synchronized (SelfDownloadHandle.class) {
                if (sIns == null) {
                    sIns = new SelfDownloadHandle(context.getApplicationContext());
                }
            }
        }
        return sIns;
    }

    public void registerDownloadListener(IDownloadListener listener) {
        mListeners.add(listener);
    }

    /**
     * Starts or resumes the download of url.
     *
     * @param isPreDownload a background pre-download: the registered listeners are not told
     */
    public void download(String url, String appName, boolean isPreDownload) {
        start(url, appName, isPreDownload, null);
    }

    /**
     * Downloads url in the background; callback hears when it is over. The task's tag is the package name.
     */
    public void preDownload(String url, String packageName, DownloadTask.Callback callback) {
        start(url, packageName, true, callback);
    }

    public void pause(String url) {
        Task task = TASKS.get(url);
        if (task != null) {
            task.stop();
        }
    }

    private void start(String url, Object tag, boolean isPreDownload, DownloadTask.Callback callback) {
        Task task = TASKS.get(url);
        // A running task is joined, not restarted: the callback is added to it. A normal download
        // call also switches on reporting to the registered listeners, even when a pre-download
        // started the task.
        if (task != null && (task.state == STATE_PENDING || task.state == STATE_PROGRESS)) {
            if (callback != null) {
                task.callbacks.add(callback);
            }
            if (!isPreDownload) {
                task.reportTo = this;
            }
            return;
        }
        // Any other case (no task, paused, failed or completed) makes a new task that replaces the
        // old entry. The new task resumes from the .tmp length, which is 0 after a completed
        // download because the .tmp was renamed away.
        task = new Task(url, tag, isPreDownload ? null : this);
        if (callback != null) {
            task.callbacks.add(callback);
        }
        TASKS.put(url, task);
        CommonCachedExecutors.runInThread(task::run);
    }

    public static int getTaskState(String url) {
        Task task = TASKS.get(url);
        if (task != null) {
            return task.state;
        }
        // With no task in this process, a finished apk on disk still reads as completed; a
        // leftover .tmp alone reads as none.
        return isDownloadFinish(url) ? STATE_COMPLETED : STATE_NONE;
    }

    public static boolean isDownloadFinish(String url) {
        return getDownloadPath(url) != null && new File(getDownloadPath(url)).isFile();
    }

    public static boolean isDownloadIng(String url) {
        int state = getTaskState(url);
        return state == STATE_PENDING || state == STATE_PROGRESS;
    }

    public static int getDownloadId(String url) {
        return url == null ? 0 : url.hashCode();
    }

    public static String getDownloadPath(String url) {
        if (sDirectory == null || url == null) {
            return null;
        }
        // The file name is the url's hash in hex: a hash of 255 gives ff.apk, and -1 gives
        // ffffffff.apk. Returns null until getIns has set the directory.
        return new File(sDirectory, Integer.toHexString(getDownloadId(url)) + ".apk").getAbsolutePath();
    }

    public static long getTotalSize(String url) {
        Task task = TASKS.get(url);
        if (task != null) {
            return task.total;
        }
        // With no task, the size is the finished file's length, or 0 when there is none.
        return isDownloadFinish(url) ? new File(getDownloadPath(url)).length() : 0;
    }

    public static long getSoFar(String url) {
        Task task = TASKS.get(url);
        if (task != null) {
            return task.soFar;
        }
        // With no task, a finished file counts as fully downloaded, so soFar equals its size.
        return getTotalSize(url);
    }

    public static int getProgress(String url) {
        long total = getTotalSize(url);
        // An unknown (-1) or zero total gives 0. Example: 512 of 2048 bytes gives 512*100/2048 =
        // 25.
        return total <= 0 ? 0 : (int) (getSoFar(url) * 100 / total);
    }

    /**
     * The task's own listener is taken when the event is raised. reportTo is read when the event
     * runs on the UI thread, so a normal download that joins a running pre-download is heard from
     * the next event on.
     */
    private void dispatch(IDownloadListener target, Task task, java.util.function.Consumer<IDownloadListener> event) {
        ThreadUtils.runInUIThread(() -> {
            if (target != null) {
                event.accept(target);
            }
            if (task.reportTo != null) {
                for (IDownloadListener listener : mListeners) {
                    event.accept(listener);
                }
            }
        });
    }

    private static final class Task implements DownloadTask {
        final String url;
        final Object tag;
        volatile SelfDownloadHandle reportTo;
        final Set<Callback> callbacks = new CopyOnWriteArraySet<>();
        /**
         * Once the task fails, the exception is stored here under RESULT_ERROR.
         */
        final Map<Integer, Object> results = new ConcurrentHashMap<>();
        volatile IDownloadListener listener;
        volatile int state = STATE_PENDING;
        volatile long soFar;
        volatile long total;

        Task(String url, Object tag, SelfDownloadHandle reportTo) {
            this.url = url;
            this.tag = tag;
            this.reportTo = reportTo;
        }

        void run() {
            // sIns is already set, since only start, an instance method, creates tasks.
            SelfDownloadHandle handle = sIns;
            File target = new File(getDownloadPath(url));
            File temp = new File(target.getPath() + ".tmp");
            HttpURLConnection connection = null;
            try {
                if (!target.getParentFile().isDirectory() && !target.getParentFile().mkdirs()) {
                    throw new IOException("cannot create " + target.getParent());
                }
                // Bytes left in .tmp by a paused or failed attempt; a Range header asks the server
                // for the rest.
                long offset = temp.length();
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (offset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code);
                }
                // A 200 means the server sent the whole file, so the .tmp is overwritten from 0;
                // only a 206 appends. Example: 1000 bytes in .tmp and a 206 of length 4000 give
                // soFar 1000 and total 5000.
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                soFar = append ? offset : 0;
                long length = connection.getContentLengthLong();
                total = length < 0 ? -1 : soFar + length;
                // Checked under the same lock stop() takes, so a pause requested while pending is
                // not overwritten by the move to progress; the task then ends with onPause and
                // reads no body.
                synchronized (this) {
                    if (state == STATE_PAUSED) {
                        handle.dispatch(listener, this, l -> l.onPause(url));
                        return;
                    }
                    state = STATE_PROGRESS;
                }
                handle.dispatch(listener, this, l -> l.onDownloadStart(url));
                byte[] buffer = new byte[8192];
                int lastProgress = -1;
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temp, append)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // Read without the lock, so a pause takes effect before the next buffer is
                        // written. The .tmp stays for resuming, and over is not called, so the
                        // callbacks are not told of a pause.
                        if (state == STATE_PAUSED) {
                            handle.dispatch(listener, this, l -> l.onPause(url));
                            return;
                        }
                        out.write(buffer, 0, read);
                        soFar += read;
                        // An event fires only when the whole percent changes; a 1 MB file gives
                        // roughly one per 10 KB. With an unknown total, progress stays 0 and fires
                        // once.
                        int progress = total > 0 ? (int) (soFar * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            // Copied because soFar keeps changing before the UI thread runs the
                            // event.
                            long downloaded = soFar;
                            handle.dispatch(listener, this, l -> l.onDownloadProgressUpdate(url, progress, downloaded));
                        }
                    }
                }
                // With no length from the server, the bytes read become the total, so getProgress
                // reports 100 afterwards.
                if (total < 0) {
                    total = soFar;
                }
                // The apk name appears only after the full download, so isDownloadFinish never
                // sees a partial file.
                if (!temp.renameTo(target)) {
                    throw new IOException("cannot move " + temp + " to " + target);
                }
                state = STATE_COMPLETED;
                handle.dispatch(listener, this, l -> l.onDownloadSuccess(url));
                over();
            } catch (Exception e) {
                // Any HTTP code other than 200 or 206, any I/O error and any failed rename end
                // here. The .tmp is kept, so a later start resumes from it.
                state = STATE_ERROR;
                results.put(RESULT_ERROR, e);
                handle.dispatch(listener, this, l -> l.onDownloadFailed(url));
                over();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * The callback set is read when the post runs on the UI thread, after the final event has
         * been queued.
         */
        private void over() {
            ThreadUtils.runInUIThread(() -> {
                for (Callback callback : callbacks) {
                    callback.over(this);
                }
            });
        }

        @Override
        public synchronized void stop() {
            // A completed, failed or already paused task is left as it is.
            if (state == STATE_PENDING || state == STATE_PROGRESS) {
                state = STATE_PAUSED;
            }
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void setListener(IDownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public Object getResult(int key) {
            return results.get(key);
        }

        @Override
        public Object getTag() {
            return tag;
        }

        @Override
        public String getPath() {
            return getDownloadPath(url);
        }
    }
}
