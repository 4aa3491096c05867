/*
 * Drives block-based decoding of a stream, while subclasses supply the block size, the default
 * length and the per-block work. decode wraps the input in a PushbackInputStream, calls
 * onStreamStart, then loops: readBlockLength gives a length, decodeBlock is called in chunks of
 * getBlockSize until that length is covered, and onBlockEnd follows. The loop ends normally only
 * when CEStreamExhausted is thrown, after which onStreamEnd runs. The byte-array and ByteBuffer
 * methods run decode into an in-memory output.
 */
package unnamed;

import Decoder.CEStreamExhausted;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;

/**
 * Decodes a stream block by block; subclasses supply the block decoding.
 */

public abstract class BlockStreamDecoder {

    // Default signals the end of the stream
    public void decodeBlock(PushbackInputStream in, OutputStream out, int dec_count) throws IOException {
        // Because the default throws at once, decode stops on its first block unless a subclass
        // overrides this.
        throw new CEStreamExhausted();
    };

    // Hooks with empty default implementations
    public void onStreamStart(PushbackInputStream in, OutputStream out) throws IOException { };

    public void onStreamEnd(PushbackInputStream in, OutputStream out) throws IOException { };

    public void onBlockEnd(PushbackInputStream in, OutputStream out) throws IOException { };

    public abstract int getBlockSize();

    public abstract  int getDefaultLength();

    public void decode(InputStream in, OutputStream out) throws IOException
    {
        PushbackInputStream inps = new PushbackInputStream(in);
        int pos = 0;
        onStreamStart(inps, out);
        while (true)
        {
            try
            {
                // Each pass covers one block of blockl bytes; unless overridden, the length comes
                // from getDefaultLength.
                int blockl = readBlockLength(inps, out);
                pos = 0;
                // Full-size chunks are decoded while more than a whole chunk remains; with block
                // size 4 and length 10 this decodes 4 and 4, then the else branch decodes the last
                // 2.
                while (getBlockSize() + pos < blockl)
                {
                    decodeBlock(inps, out, getBlockSize());
                    pos += getBlockSize();
                }
                // An exact fit ends with a full chunk (length 8 gives 4 then 4); a length of 0
                // still makes one call asking for 0 bytes.
                if (getBlockSize() + pos == blockl)
                {
                    decodeBlock(inps, out, getBlockSize());
                    pos += getBlockSize();
                }
                else
                {
                    decodeBlock(inps, out, (blockl - pos));
                    pos += (blockl - pos);
                }
                onBlockEnd(inps, out);
            }
            catch (CEStreamExhausted exc)
            {
                // Other exceptions leave decode without this catch, so onStreamEnd is skipped for
                // them.
                break;
            }
        }
        onStreamEnd(inps, out);
    }

    public byte[] decodeToBytes(InputStream in) throws IOException
    {
        ByteArrayOutputStream oby = new ByteArrayOutputStream();
        decode(in, oby);
        return oby.toByteArray();
    }

    public byte[] decodeStringToBytes(String str) throws IOException
    {
        byte[] byt = new byte[str.length()];
        // The deprecated getBytes keeps only the low eight bits of each char, so each char becomes
        // exactly one byte.
        str.getBytes(0,str.length(), byt, 0);
        ByteArrayInputStream in = new ByteArrayInputStream(byt);
        ByteArrayOutputStream oby = new ByteArrayOutputStream();
        decode(in, oby);
        return oby.toByteArray();
    }

    public ByteBuffer decodeToBuffer(InputStream in) throws IOException
    {
        byte[] byt = decodeToBytes(in);
        return ByteBuffer.wrap(byt);
    }

    public ByteBuffer decodeStringToBuffer(String str) throws IOException
    {
        return ByteBuffer.wrap(decodeStringToBytes(str));
    }

    public int readBlockLength(PushbackInputStream in, OutputStream out) throws IOException
    {
        return getDefaultLength();
    }

    /**
     * Reads one byte at a time; returns -1 if the stream ends before any byte, the partial count
     * if it ends midway (3 when 5 were asked and 3 remained), else len.
     */
    public int readFully(InputStream in, byte[] b, int off, int len) throws IOException
    {
        int i = 0;
        int ch = 0;
        while (i < len)
        {
            ch = in.read();
            if (ch == -1)
            {
                return i == 0 ? -1 : i;
            }
            else
            {
                b[i + off] = (byte) ch;
            }
            i++;
        }
        return len;
    }
}
