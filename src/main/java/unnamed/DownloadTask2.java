/*
 * Runs a single-URL transfer as a small state machine. start() moves the task to RUNNING and hands
 * run() to a shared cached thread pool, and run() ends in COMPLETED, ERROR or CANCELED. stop()
 * only flips the state, which the copy loop polls. Each listener call is queued on the main looper
 * through post(), after the state it reports has been set.
 */
package unnamed;

import com.telmeno.core.adcore.ad.adsources.zhike_ad.contas.IDownloadListener;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One file to fetch from a URL (http, or file for a copy) to a path. start() reads it on a background thread into a
 * ".part" file beside the path and moves it into place once complete, so the path only ever holds a
 * whole file. The listener hears of it on the main thread.
 */
public class DownloadTask2 implements DownloadTask {
    /**
     * These are the values getState() reports; a task leaves IDLE only through start().
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_COMPLETED = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_CANCELED = 4;

    /**
     * Shared by every task; a cached pool starts a thread per concurrent download and reuses idle
     * ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Listener calls are posted here, so callers can touch views from them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private String path;
    private TaskListener listener;
    /**
     * Volatile because stop() writes it on the caller's thread while run() reads it on the pool
     * thread.
     */
    private volatile int state = STATE_IDLE;

    DownloadTask2(String url) {
        this.url = url;
    }

    public DownloadTask2 setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadTask2 setListener(TaskListener listener) {
        this.listener = listener;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** The task's key: its URL. */
    @Override
    public Object getTag() {
        return url;
    }

    /** This task reports through its TaskListener: it keeps no results, over-callbacks or download listener. */
    @Override
    public Object getResult(int key) {
        return null;
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public void setListener(IDownloadListener listener) {
    }

    public String getPath() {
        return path;
    }

    public void start() {
        // A second start while running is ignored; a finished, failed or canceled task may start
        // again and reads from the first byte.
        if (state == STATE_RUNNING) {
            return;
        }
        state = STATE_RUNNING;
        EXECUTOR.execute(this::run);
    }

    /** Stops a running download; the part read so far is dropped. */
    @Override
    public void stop() {
        // Only a running task can be canceled; stopping an idle or finished one changes nothing.
        if (state == STATE_RUNNING) {
            state = STATE_CANCELED;
        }
    }

    @Override
    public int getState() {
        return state;
    }

    private void run() {
        File target = new File(path);
        File part = new File(path + ".part");
        URLConnection connection = null;
        try {
            File dir = target.getParentFile();
            // Missing parent folders are created first; if that fails, the task ends in ERROR.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            connection = new URL(url).openConnection();
            // Only an HTTP connection has a status to check; a file URL goes straight to reading.
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
            }
            // This is -1 when the length is unknown, and it reaches the listener unchanged.
            int total = connection.getContentLength();
            post(() -> listener.onPending(this, 0, total));
            int soFar = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Cancellation is checked after each read and before that buffer is written,
                    // so the bytes just read are discarded.
                    if (state == STATE_CANCELED) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    soFar += read;
                    // The copy is needed because soFar changes on every pass; after reads of 8192
                    // and 1000 bytes the listener gets 8192, then 9192.
                    int cur = soFar;
                    post(() -> listener.onProgress(this, cur, total));
                }
            }
            // After a cancel the partial file is removed and onCancel is reported instead of
            // completion.
            if (state == STATE_CANCELED) {
                part.delete();
                post(() -> listener.onCancel(this));
                return;
            }
            // renameTo signals failure by returning false rather than throwing, so a failed move
            // is turned into an error here.
            if (!part.renameTo(target)) {
                throw new IOException("cannot move " + part + " to " + target);
            }
            state = STATE_COMPLETED;
            post(() -> listener.onCompleted(this));
        } catch (IOException | RuntimeException e) {
            part.delete();
            state = STATE_ERROR;
            post(() -> listener.onError(this, e));
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private void post(Runnable report) {
        // Without a listener the reports are dropped, not queued.
        if (listener != null) {
            MAIN.post(report);
        }
    }
}
