/*
 * Direct buffer whose instances are recycled through a Netty Recycler and whose primitive reads
 * and writes go straight to memory through UnsafeMemoryUtil. newInstance takes an object from the
 * pool and resets it for the requested maximum capacity. Each accessor turns a buffer index into
 * an address with addr and passes that address to UnsafeMemoryUtil together with memory.
 */
package unnamed;

import io.netty.util.Recycler;
import io.netty.util.internal.PlatformDependent;

/**
 * Pooled direct buffer that reads and writes its memory through unsafe access.
 */
public final class PooledUnsafeDirectBuffer extends PooledDirectBufferBase {
    private static final Recycler<PooledUnsafeDirectBuffer> pool = new Recycler<PooledUnsafeDirectBuffer>() {
        @Override
        public PooledUnsafeDirectBuffer newObject(Recycler.Handle<PooledUnsafeDirectBuffer> handle) {
            // New pooled objects start with a maximum capacity of 0; newInstance sets the real
            // limit through reuse before handing them out.
            return new PooledUnsafeDirectBuffer(handle, 0);
        }
    };

    public static PooledUnsafeDirectBuffer newInstance(int maxCapacity) {
        PooledUnsafeDirectBuffer buf = pool.get();
        // reuse runs on every take from the pool, for fresh and recycled objects alike, so the
        // caller's maxCapacity always applies.
        buf.reuse(maxCapacity);
        return buf;
    }

    private PooledUnsafeDirectBuffer(Recycler.Handle<PooledUnsafeDirectBuffer> recycler, int maxCapacity) {
        super(recycler, maxCapacity);
    }

    @Override
    public byte getByte(int index) {
        return UnsafeMemoryUtil.getByte(memory, addr(index));
    }

    @Override
    public int getInt(int index) {
        return UnsafeMemoryUtil.getInt(memory, addr(index));
    }

    @Override
    public long getLong(int index) {
        return UnsafeMemoryUtil.getLong(memory, addr(index));
    }

    @Override
    public short getShort(int index) {
        return UnsafeMemoryUtil.getShort(memory, addr(index));
    }

    @Override
    public int getMedium(int index) {
        return UnsafeMemoryUtil.getMedium(memory, addr(index));
    }

    @Override
    public void setByte(int index, int value) {
        UnsafeMemoryUtil.setByte(memory, addr(index), value);
    }

    @Override
    public void setShort(int index, int value) {
        UnsafeMemoryUtil.setShort(memory, addr(index), value);
    }

    @Override
    public void setLong(int index, long value) {
        UnsafeMemoryUtil.setLong(memory, addr(index), value);
    }

    @Override
    public void setInt(int index, int value) {
        UnsafeMemoryUtil.setInt(memory, addr(index), value);
    }

    @Override
    public void setMedium(int index, int value) {
        UnsafeMemoryUtil.setMedium(memory, addr(index), value);
    }

    @Override
    public ByteOrderSwappedBuffer newUnsafeBuffer() {
        // The byte-order swapped view uses unsafe access only when PlatformDependent.V() returns
        // true; otherwise the base class builds it.
        if (PlatformDependent.V()) {
            return new UnsafeByteOrderSwappedBuffer(this);
        }
        return super.newUnsafeBuffer();
    }
}
