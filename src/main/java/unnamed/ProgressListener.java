package unnamed;

/** Told by CountingInputStream how many bytes have been read so far. */
public interface ProgressListener {
    void onProgress(long bytesRead);
}
