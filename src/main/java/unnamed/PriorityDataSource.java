package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.PriorityTaskManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class PriorityDataSource implements ChunkDataSource {

  public static final class PriorityDataSourceFactory implements ChunkDataSource.Factory {

    private final ChunkDataSource.Factory upstreamFactory;
    private final PriorityTaskManager priorityTaskManager;
    private final int priority;

    /**
     * Creates a new factory.
     *
     * @param upstreamFactory The factory from which upstream {@link ChunkDataSource}s are created.
     * @param priorityTaskManager The priority manager to which the {@code priority} belongs.
     * @param priority The priority to associate with the wrapped {@link ChunkDataSource} instances.
     */
    public PriorityDataSourceFactory(
        ChunkDataSource.Factory upstreamFactory, PriorityTaskManager priorityTaskManager, int priority) {
      this.upstreamFactory = upstreamFactory;
      this.priorityTaskManager = priorityTaskManager;
      this.priority = priority;
    }

    @Override
    public PriorityDataSource createDataSource() {
      return new PriorityDataSource(
          upstreamFactory.createDataSource(), priorityTaskManager, priority);
    }
  }

  private final ChunkDataSource upstream;
  private final PriorityTaskManager priorityTaskManager;
  private final int priority;

  /**
   * Constructs an instance.
   *
   * @param upstream The upstream {@link ChunkDataSource}.
   * @param priorityTaskManager The priority manager to which the {@code priority} belongs.
   * @param priority The priority to associate with {@code upstream}.
   */
  public PriorityDataSource(
      ChunkDataSource upstream, PriorityTaskManager priorityTaskManager, int priority) {
    this.upstream = NullAssertions.checkNotNull(upstream);
    this.priorityTaskManager = NullAssertions.checkNotNull(priorityTaskManager);
    this.priority = priority;
  }

  @Override
  public void addTransferListener(DataTransferListener transferListener) {
    NullAssertions.checkNotNull(transferListener);
    upstream.addTransferListener(transferListener);
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    priorityTaskManager.d(priority);
    return upstream.open(dataSpec);
  }

  @Override
  public int read(byte[] buffer, int offset, int max) throws IOException {
    priorityTaskManager.d(priority);
    return upstream.read(buffer, offset, max);
  }

  @Override
  @Nullable
  public Uri getUri() {
    return upstream.getUri();
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return upstream.getResponseHeaders();
  }

  @Override
  public void close() throws IOException {
    upstream.close();
  }
}
