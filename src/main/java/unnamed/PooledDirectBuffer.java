/*
 * Implements a pooled byte buffer over direct NIO memory in which primitive reads and writes go
 * straight to a native address through UnsafeBufferUtil instead of through the ByteBuffer.
 * Instances come from a Netty Recycler through newInstance, which resets the capacity limit before
 * reuse. init and initUnpooled attach a memory region and then recompute the base address as the
 * direct buffer's native address plus the offset, and each indexed accessor adds the caller's
 * index to that base. Channel transfers go through either a duplicate of memory or the shared
 * internal NIO view, positioned with bufferIndex, while stream and array copies use the native
 * address.
 */
package unnamed;

import io.netty.util.Recycler;
import io.netty.util.internal.PlatformDependent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;

public final class PooledDirectBuffer extends PooledBuffer<ByteBuffer> {
    /**
     * Recycled objects are created with max capacity 0; newInstance sets the real limit through
     * reuse before any caller sees them.
     */
    private static final Recycler<PooledDirectBuffer> RECYCLER = new Recycler<PooledDirectBuffer>() {
        @Override
        public PooledDirectBuffer newObject(Recycler.Handle<PooledDirectBuffer> handle) {
            return new PooledDirectBuffer(handle, 0);
        }
    };
    /**
     * Native address of this buffer's index 0; meaningful only after init or initUnpooled has run
     * updateAddress.
     */
    private long address;

    /**
     * Attaches no memory; callers must call init or initUnpooled before reading or writing, or
     * addressAt works from an address left by earlier use.
     */
    public static PooledDirectBuffer newInstance(int maxCapacity) {
        PooledDirectBuffer buf = RECYCLER.get();
        buf.reuse(maxCapacity);
        return buf;
    }

    /**
     * Plain addition with no bounds check: a base of 8192 and index 5 give 8197, so callers must
     * validate the index first.
     */
    private long addressAt(int index) {
        return address + index;
    }

    private PooledDirectBuffer(Recycler.Handle<PooledDirectBuffer> handle, int maxCapacity) {
        super(handle, maxCapacity);
    }

    @Override
    public boolean hasArray() {
        return false;
    }

    @Override
    public ByteBuffer newInternalNioBuffer(ByteBuffer buffer) {
        // The duplicate shares content but has its own position and limit, so the internal view
        // can be repositioned without moving memory's cursor.
        return buffer.duplicate();
    }


    @Override
    public byte doGetByte(int index) {
        // Like every do-prefixed accessor here, this does no index check and reads native memory
        // directly at addressAt(index).
        return UnsafeBufferUtil.getByte(addressAt(index));
    }

    @Override
    public short doGetShort(int index) {
        return UnsafeBufferUtil.getShort(addressAt(index));
    }

    @Override
    public short doGetShortLE(int index) {
        return UnsafeBufferUtil.getShortLE(addressAt(index));
    }

    @Override
    public int doGetUnsignedMedium(int index) {
        // A medium is three bytes, so this reads the bytes at index, index + 1 and index + 2.
        return UnsafeBufferUtil.getUnsignedMedium(addressAt(index));
    }

    @Override
    public int doGetUnsignedMediumLE(int index) {
        return UnsafeBufferUtil.getUnsignedMediumLE(addressAt(index));
    }

    @Override
    public int doGetInt(int index) {
        return UnsafeBufferUtil.getInt(addressAt(index));
    }

    @Override
    public int doGetIntLE(int index) {
        return UnsafeBufferUtil.getIntLE(addressAt(index));
    }

    @Override
    public long doGetLong(int index) {
        return UnsafeBufferUtil.getLong(addressAt(index));
    }

    @Override
    public long doGetLongLE(int index) {
        return UnsafeBufferUtil.getLongLE(addressAt(index));
    }

    @Override
    public void doSetByte(int index, int value) {
        // The cast keeps only the low 8 bits: a value of 511 is stored as the byte 0xFF.
        UnsafeBufferUtil.setByte(addressAt(index), (byte) value);
    }

    @Override
    public void doSetInt(int index, int value) {
        UnsafeBufferUtil.setInt(addressAt(index), value);
    }

    @Override
    public void doSetIntLE(int index, int value) {
        UnsafeBufferUtil.setIntLE(addressAt(index), value);
    }

    @Override
    public void doSetLong(int index, long value) {
        UnsafeBufferUtil.setLong(addressAt(index), value);
    }

    @Override
    public void doSetLongLE(int index, long value) {
        UnsafeBufferUtil.setLongLE(addressAt(index), value);
    }

    @Override
    public void doSetMedium(int index, int value) {
        UnsafeBufferUtil.setMedium(addressAt(index), value);
    }

    @Override
    public void doSetMediumLE(int index, int value) {
        UnsafeBufferUtil.setMediumLE(addressAt(index), value);
    }

    @Override
    public void doSetShort(int index, int value) {
        UnsafeBufferUtil.setShort(addressAt(index), value);
    }

    @Override
    public void doSetShortLE(int index, int value) {
        UnsafeBufferUtil.setShortLE(addressAt(index), value);
    }

    @Override
    public int setBytesFromStream(int index, InputStream in, int length) throws IOException {
        return UnsafeBufferUtil.setBytes(this, addressAt(index), index, in, length);
    }

    @Override
    public int getBytes(int index, GatheringByteChannel out, int length) throws IOException {
        return getBytes(index, out, length, false);
    }

    /**
     * internal true uses the shared internal NIO view and moves its position; false takes a fresh
     * duplicate so that view is left alone. The public getBytes passes false and readToChannel
     * passes true.
     */
    private int getBytes(int index, GatheringByteChannel out, int length, boolean internal) throws IOException {
        checkIndex(index, length);
        // Returns before any NIO buffer is touched, so a zero-length request never calls
        // out.write.
        if (length == 0) {
            return 0;
        }
        ByteBuffer tmpBuf;
        if (internal) {
            tmpBuf = internalNioBuffer();
        } else {
            tmpBuf = memory.duplicate();
        }
        // clear() resets position and limit first, so setting position next cannot throw against a
        // stale, smaller limit. The cast to Buffer calls the base-class methods instead of the
        // covariant ByteBuffer overrides that Java 9 added, so the code also runs on older
        // runtimes.
        int idx = bufferIndex(index);
        ((Buffer) tmpBuf).clear().position(idx).limit(idx + length);
        // A channel may accept fewer than length bytes, and callers receive that actual count
        // rather than length.
        return out.write(tmpBuf);
    }

    @Override
    public int readToChannel(GatheringByteChannel out, int length) throws IOException {
        checkReadableBytes(length);
        // readerIndex advances only by the bytes the channel accepted, so after a partial write
        // the rest stays readable.
        int readBytes = getBytes(readerIndex, out, length, true);
        readerIndex += readBytes;
        return readBytes;
    }

    @Override
    public int setBytesFromChannel(int index, ScatteringByteChannel in, int length) throws IOException {
        checkIndex(index, length);
        ByteBuffer tmpBuf = internalNioBuffer();
        int idx = bufferIndex(index);
        ((Buffer) tmpBuf).clear().position(idx).limit(idx + length);
        try {
            // Returns the channel's own count, which may be 0 or less than length, or -1 at end of
            // stream.
            return in.read(tmpBuf);
        } catch (ClosedChannelException ignored) {
            // A closed channel is reported as -1, the same as end of stream, instead of as an
            // exception.
            return -1;
        }
    }

    @Override
    public BaseBuffer getBytes(int index, BaseBuffer dst, int dstIndex, int length) {
        UnsafeBufferUtil.getBytes(this, addressAt(index), index, dst, dstIndex, length);
        return this;
    }

    @Override
    public BaseBuffer getBytes(int index, byte[] dst, int dstIndex, int length) {
        UnsafeBufferUtil.getBytes(this, addressAt(index), index, dst, dstIndex, length);
        return this;
    }

    @Override
    public BaseBuffer getBytes(int index, OutputStream out, int length) throws IOException {
        UnsafeBufferUtil.getBytes(this, addressAt(index), index, out, length);
        return this;
    }

    @Override
    public BaseBuffer setBytesSlice(int index, BaseBuffer src, int srcIndex, int length) {
        UnsafeBufferUtil.setBytes(this, addressAt(index), index, src, srcIndex, length);
        return this;
    }

    @Override
    public BaseBuffer setBytesBuffer(int index, ByteBuffer src) {
        UnsafeBufferUtil.setBytes(this, addressAt(index), index, src);
        return this;
    }

    @Override
    public BaseBuffer setBytesArrayRange(int index, byte[] src, int srcIndex, int length) {
        UnsafeBufferUtil.setBytes(this, addressAt(index), index, src, srcIndex, length);
        return this;
    }

    @Override
    public BaseBuffer setCharLE(int index, int value) {
        return UnsafeBufferUtil.copy(this, addressAt(index), index, value);
    }

    @Override
    public BaseBuffer writeBytesBuffer(ByteBuffer buffer) {
        int length = buffer.remaining();
        checkReadableBytes(length);
        setBytesFromBuffer(readerIndex, buffer);
        readerIndex += length;
        return this;
    }


    @Override
    public BaseBuffer setBytesFromBuffer(int index, ByteBuffer src) {
        UnsafeBufferUtil.getBytes(this, addressAt(index), index, src);
        return this;
    }

    @Override
    public long memoryAddress() {
        ensureAccessible();
        return address;
    }

    private void updateAddress() {
        // Needs memory and offset already set, which is why init and initUnpooled call it after
        // their super call; a native base of 8192 and offset 256 give address 8448.
        address = PlatformDependent.directBufferAddress(memory) + offset;
    }

    @Override
    public SwappedBuffer newSwappedBuffer() {
        if (PlatformDependent.V()) {
            return new UnsafeSwappedBuffer(this);
        }
        return super.newSwappedBuffer();
    }

    @Override
    public int nioBufferCount() {
        // The content is one contiguous region, so a single NIO buffer always covers it, which is
        // why nioBuffersAt wraps exactly one.
        return 1;
    }

    /**
     * For example, writerIndex 10 and readerIndex 4 give 6 readable bytes.
     */
    @Override
    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    @Override
    public byte[] array() {
        throw new UnsupportedOperationException("direct buffer");
    }

    @Override
    public void init(MemoryChunk<ByteBuffer> chunk, long handle, int offset, int length, int maxLength, ThreadBufferCache cache) {
        super.init(chunk, handle, offset, length, maxLength, cache);
        updateAddress();
    }

    @Override
    public void initUnpooled(MemoryChunk<ByteBuffer> chunk, int length) {
        super.initUnpooled(chunk, length);
        updateAddress();
    }

    @Override
    public boolean isDirect() {
        return true;
    }

    @Override
    public ByteBuffer[] nioBuffersAt(int index, int length) {
        return new ByteBuffer[] { nioBufferAt(index, length)};
    }

    @Override
    public ByteBuffer nioBufferAt(int index, int length) {
        checkIndex(index, length);
        int idx = bufferIndex(index);
        // slice makes idx the new buffer's index 0, with its own position and limit but the same
        // underlying content.
        return ((ByteBuffer) ((Buffer) memory.duplicate()).position(idx).limit(idx + length)).slice();
    }

    @Override
    public ByteBuffer nioBuffer(int index, int length) {
        checkIndex(index, length);
        int idx = bufferIndex(index);
        // Unlike nioBufferAt this returns the shared internal view itself, positioned at idx
        // rather than 0; a later call that repositions the internal view also moves this result.
        return (ByteBuffer) ((Buffer) internalNioBuffer()).clear().position(idx).limit(idx + length);
    }

    @Override
    public boolean isReadable() {
        return true;
    }
}
