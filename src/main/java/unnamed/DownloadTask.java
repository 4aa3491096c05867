package unnamed;

public interface DownloadTask extends DownloadLifecycle {

    void stop();

    int getState();

}
