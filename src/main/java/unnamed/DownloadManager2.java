package unnamed;

/** Makes the download tasks: create(url), then setPath, setListener and start on the task. */
public final class DownloadManager2 {
    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public DownloadTask2 create(String url) {
        return new DownloadTask2(url);
    }
}
