/*
 * Reads one chunk index entry as two longs, a tag and a value, in the byte order the chunk header
 * declares.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkIndexEntry extends ChunkFormat.IndexEntry {
    public ChunkIndexEntry(LiveChannelData input, ChunkFormat.Header chunkHeader, long indexPosition, int entryIndex) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(chunkHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // 每个索引项占16字节，前后各一个8字节的值
        long entryOffset = indexPosition + (entryIndex * 16);
        this.tag = input.readLong(buffer, entryOffset);
        this.value = input.readLong(buffer, entryOffset + 8);
    }
}
