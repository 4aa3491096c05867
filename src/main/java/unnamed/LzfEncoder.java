package unnamed;

import com.ning.compress.BufferRecycler;
import com.ning.compress.lzf.ChunkEncoder;
import com.ning.compress.lzf.LZFEncoder;
import com.ning.compress.lzf.util.ChunkEncoderFactory;

/**
 * Encodes a {@link ByteBuf} (65535 bytes or less) into another {@link ByteBuf} using
 * the LZF format.
 */
public class LzfEncoder extends MessageToByteEncoder<ByteBuf> {

    /**
     * Minimum allowed total length of an encoded chunk.
     */
    private static final int MIN_TOTAL_LENGTH = 16;

    private final ChunkEncoder chunkEncoder;
    private final BufferRecycler bufferRecycler;

    /**
     * Creates a new LZF encoder with the optimal non-allocating chunk encoder and the
     * maximum chunk length of 65535 bytes.
     */
    public LzfEncoder() {
        this(false, 65535);
    }

    /**
     * Creates a new LZF encoder with specified encoding instance and compression
     * mode.
     *
     * @param safeInstance  If {@code true} encoder will use {@link ChunkEncoder} that only
     *                      uses standard Java code; if {@code false} use instance that may
     *                      use more optimal (but potentially unsafe) access, as availability
     *                      depends on environment.
     */
    public LzfEncoder(boolean safeInstance) {
        this(safeInstance, 65535);
    }

    /**
     * Creates a new LZF encoder with specified total length of encoded chunk. You can configure it
     * to encode your data flow more efficient if you know the average size of messages that you
     * send.
     *
     * @param totalLength maximum length of encoded chunk, it affects compression ratio
     */
    public LzfEncoder(int totalLength) {
        this(false, totalLength);
    }

    /**
     * Creates a new LZF encoder with specified total length of encoded chunk. You can configure it
     * to encode your data flow more efficient if you know the average size of chunks that you use.
     *
     * @param safeInstance if {@code true} encoder will use {@link ChunkEncoder} that only
     *                     uses standard Java code; if {@code false} use instance that may
     *                     use more optimal (but potentially unsafe) access, as availability
     *                     depends on environment.
     * @param totalLength  maximum length of encoded chunk, it affects compression ratio
     */
    public LzfEncoder(boolean safeInstance, int totalLength) {
        super(false);
        if (totalLength < MIN_TOTAL_LENGTH || totalLength > 65535) {
            throw new IllegalArgumentException("totalLength: " + totalLength +
                    " (expected: " + MIN_TOTAL_LENGTH + '-' + 65535 + ')');
        }

        chunkEncoder = safeInstance ?
                ChunkEncoderFactory.safeNonAllocatingInstance(totalLength)
                : ChunkEncoderFactory.optimalNonAllocatingInstance(totalLength);

        bufferRecycler = BufferRecycler.instance();
    }

    @Override
    public void encode(ChannelContext ctx, ByteBuf msg, ByteBuf out)
            throws Exception {

        final int length = msg.readableBytes();
        final int idx = msg.readerIndex();

        byte[] input;
        int inputPtr;
        if (msg.hasArray()) {
            input = msg.array();
            inputPtr = msg.arrayStart() + idx;
        } else {
            inputPtr = 0;
            input = bufferRecycler.allocInputBuffer(length);
            msg.getBytesArrayRange(idx, input, inputPtr, length);
        }

        int maxOutputLength = LZFEncoder.estimateMaxWorkspaceSize(length);
        out.resetWriterIndex(maxOutputLength);
        byte[] output = out.array();
        int outputPtr = out.arrayStart() + out.writableBytes();
        int outputLength = LZFEncoder.appendEncoded(chunkEncoder,
                input, inputPtr, length, output, outputPtr) - outputPtr;
        out.writeInt(out.writableBytes() + outputLength);
        msg.writeByte(length);

        if (!msg.hasArray()) {
            bufferRecycler.releaseInputBuffer(input);
        }
    }
}
