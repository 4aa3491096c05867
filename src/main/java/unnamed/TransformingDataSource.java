/*
 * Wraps an upstream chunk data source. Each DataSpec passes through a SpecTransformer before the
 * upstream opens it, and each reported Uri passes through the transformer before it is returned.
 * Reads, response headers and transfer listeners go straight to the upstream. The Factory builds
 * one wrapper around each source its inner factory creates, and all of them share one transformer.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class TransformingDataSource implements ChunkDataSource {

  /**
   * Transforms the DataSpecs and Uris of the wrapped data source.
   */
  public interface SpecTransformer {

    /**
     * Transforms a DataSpec before it's used to open the wrapped source.
     */
    DataSpec transformSpec(DataSpec dataSpec) throws IOException;

    /**
     * Transforms the Uri reported by {@link ChunkDataSource#getUri()}.
     */
    Uri transformUri(Uri uri);
  }

  /**
   * Factory for {@link TransformingDataSource}.
   */
  public static final class Factory implements ChunkDataSource.Factory {

    private final ChunkDataSource.Factory factory;
    private final SpecTransformer transformer;

    public Factory(ChunkDataSource.Factory factory,
        SpecTransformer transformer) {
      this.factory = factory;
      this.transformer = transformer;
    }

    @Override
    public TransformingDataSource createDataSource() {
      return new TransformingDataSource(factory.createDataSource(), transformer);
    }
  }

  private final ChunkDataSource upstream;
  private final SpecTransformer transformer;
  private boolean opened;

  public TransformingDataSource(ChunkDataSource upstream, SpecTransformer transformer) {
    this.upstream = upstream;
    this.transformer = transformer;
  }

  @Override
  public long open(DataSpec dataSpec)
      throws IOException {
    // The transform runs before opened is set, so a failing transform leaves close doing nothing.
    // opened is set before the upstream open, so close still closes the upstream if that open
    // throws.
    dataSpec = transformer.transformSpec(dataSpec);
    opened = true;
    return upstream.open(dataSpec);
  }

  @Override
  public void close() throws IOException {
    // The flag makes repeated close calls reach the upstream only once per open.
    if (opened) {
      opened = false;
      upstream.close();
    }
  }

  @Override
  public void addTransferListener(TransferObserver transferListener) {
    Preconditions2.checkNotNull(transferListener);
    upstream.addTransferListener(transferListener);
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return upstream.getResponseHeaders();
  }

  @Nullable
  @Override
  public Uri getUri() {
    final Uri uri = upstream.getUri();
    // A null upstream Uri is returned as null without calling the transformer.
    return uri == null ? null : transformer.transformUri(uri);
  }

  @Override
  public int read(byte[] buffer, int offset, int length)
      throws IOException {
    return upstream.read(buffer, offset, length);
  }
}
