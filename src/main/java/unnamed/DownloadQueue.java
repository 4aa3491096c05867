package unnamed;

/** The wallpaper downloads' queue, with the listener that hears of every task in it. */
public class DownloadQueue {
    private final TaskListener listener;

    public DownloadQueue(TaskListener listener) {
        this.listener = listener;
    }
}
