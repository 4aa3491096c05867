/*
 * Holds a byte array and an int offset, both final.
 */
package unnamed;

public final class ByteChunk {
    public final byte[] data;
    public final int offset;

    public ByteChunk(byte[] bArr, int i) {
        this.data = bArr;
        this.offset = i;
    }

}
