package unnamed;

/**
 * Marks the objects whose life is one download.
 */
public interface DownloadLifecycle {
}
