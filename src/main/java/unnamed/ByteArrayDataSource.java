/*
 * Serves a fixed, non-empty in-memory byte array as an ExoPlayer data source. open() sets a read
 * cursor at the spec's position and caps the remaining count by the spec's length. read() copies
 * from that cursor until the count reaches zero. close() fires the ended callback only after a
 * successful open, so the base-class callbacks run in the order initializing, started,
 * transferred, ended.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ByteArrayDataSource extends AbstractDataSource {

    private final byte[] data;

    private @Nullable
    Uri uri;
    private int readPosition;
    private int bytesRemaining;
    private boolean opened;

    public ByteArrayDataSource(byte[] data) {
        super( false);
        Preconditions2.checkNotNull(data);
        Preconditions2.checkArgument(data.length > 0);
        this.data = data;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        onTransferInitializing(dataSpec);
        // A position equal to the array length passes this check, leaves zero bytes remaining, and
        // makes the first read return end of input.
        if (dataSpec.position > data.length) {
            // requested position lies past the end of the data
            throw new DataSourceException(2008);
        }
        readPosition = (int) dataSpec.position;
        bytesRemaining = data.length - (int) dataSpec.position;
        if (dataSpec.length != C.LENGTH_UNSET) {
            // For a 100-byte array with position 30 and length 50, 70 bytes remain, and the cap
            // lowers that to 50.
            bytesRemaining = (int) Math.min(bytesRemaining, dataSpec.length);
        }
        opened = true;
        onTransferStarted(dataSpec);
        // When a length was requested it is returned as given, even if it exceeds what the array
        // holds past the position.
        return dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : bytesRemaining;
    }

    @Override
    public void close() {
        if (opened) {
            opened = false;
            onTransferEnded();
        }
        uri = null;
    }

    @Override
    public @Nullable
    Uri getUri() {
        return uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        if (length == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        length = Math.min(length, bytesRemaining);
        System.arraycopy(data, readPosition, buffer, offset, length);
        readPosition += length;
        bytesRemaining -= length;
        onBytesTransferred(length);
        return length;
    }

}
