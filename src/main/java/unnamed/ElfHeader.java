/*
 * Reads the ELF header fields through the given reader at fixed byte offsets. It uses a 4-byte
 * scratch buffer whose byte order follows the bigEndian flag. The header then passes itself to the
 * section, string table and segment objects it opens, so they share its reader and byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends ElfFile.Header {
    private final ElfReader reader;

    public ElfHeader(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;

        final ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        this.type = reader.readShort(buffer, 4 * 4);
        this.programHeaderOffset = reader.readInt(buffer, 7 * 4);
        this.sectionHeaderOffset = reader.readInt(buffer, 8 * 4);
        // Offsets are written as word index times 4, plus 2 for the upper half of a slot; here 10
        // * 4 + 2 gives byte 42.
        this.programHeaderEntrySize = reader.readShort(buffer, 10 * 4 + 2);
        this.programHeaderCount = reader.readShort(buffer, 11 * 4);
        this.sectionHeaderEntrySize = reader.readShort(buffer, 11 * 4 + 2);
        this.sectionHeaderCount = reader.readShort(buffer, 12 * 4);
        this.sectionNameIndex = reader.readShort(buffer, 12 * 4 + 2);
    }

    @Override
    public ElfFile.Section openSection(long zero, int bytes) throws IOException {
        return new ElfSection(reader, this, zero, bytes);
    }

    @Override
    public ElfFile.StringTable openStringTable(long zero) throws IOException {
        return new ElfStringTable(reader, this, zero);
    }

    @Override
    public ElfFile.Segment openSegment(int bytes) throws IOException {
        return new ElfSegment(reader, this, bytes);
    }
}
