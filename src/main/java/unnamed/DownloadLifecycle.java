package unnamed;

/** A download that runs on its own once started, as the download listeners see it. */
public interface DownloadLifecycle {
}
