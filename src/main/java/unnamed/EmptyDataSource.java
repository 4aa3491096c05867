/*
 * Provides a ChunkDataSource that throws from open and from read, for places where a source object
 * is needed but no data exists. A shared INSTANCE sits alongside FACTORY, which builds a new
 * instance on each call. Listener registration and close do nothing, and getUri returns null.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.Map;

/**
 * A data source that cannot be opened or read.
 */
public final class EmptyDataSource implements ChunkDataSource {

    public static final EmptyDataSource INSTANCE = new EmptyDataSource();

    public static final ChunkDataSource.Factory FACTORY = () -> new EmptyDataSource();

    private EmptyDataSource() {}

    @Override
    public void addTransferListener(DataTransferListener transferListener) {
        // do nothing
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Callers stop here, because open always throws IOException and so never returns a length.
        throw new IOException("DummyDataSource cannot be opened");
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map getResponseHeaders() {
        // Delegates to DataSourceDefaults instead of building its own header map.
        return DataSourceDefaults.getResponseHeaders(this);
    }

    @Nullable
    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public void close() {
        // do nothing
    }

}
