/*
 * A fixed window over a DataBuffer. Each read and write shifts the slice-relative index to a
 * position in the backing buffer through toSourceIndex and passes the call on. No data is copied,
 * so writes through the slice change the shared buffer, and changes to the buffer show up in the
 * slice.
 */
package unnamed;

public final class BufferSlice extends AbstractBufferSlice {

    public BufferSlice(DataBuffer dataBuffer, int index, int length) {
        super(dataBuffer, index, length);
    }

    /**
     * The cast assumes the source given to the superclass is the DataBuffer passed to the
     * constructor.
     */
    private DataBuffer getBuffer() {
        return (DataBuffer) getSource();
    }

    @Override
    public byte getByteAt(int index) {
        return getBuffer().getByteAt(toSourceIndex(index));
    }

    @Override
    public int getIntAt(int index) {
        return getBuffer().getIntAt(toSourceIndex(index));
    }

    @Override
    public long getLongAt(int index) {
        return getBuffer().getLongAt(toSourceIndex(index));
    }

    @Override
    public short getShortAt(int index) {
        return getBuffer().getShortAt(toSourceIndex(index));
    }

    @Override
    public int getMediumAt(int index) {
        return getBuffer().getMediumAt(toSourceIndex(index));
    }

    @Override
    public void setByteAt(int index, int value) {
        getBuffer().setByteAt(toSourceIndex(index), value);
    }

    @Override
    public void setIntAt(int index, int value) {
        getBuffer().setIntAt(toSourceIndex(index), value);
    }

    @Override
    public void setLongAt(int index, long value) {
        getBuffer().setLongAt(toSourceIndex(index), value);
    }

    @Override
    public void setMediumAt(int index, int value) {
        getBuffer().setMediumAt(toSourceIndex(index), value);
    }

    @Override
    public void setShortAt(int index, int value) {
        getBuffer().setShortAt(toSourceIndex(index), value);
    }
}
