/*
 * Declares a buffer-like sink. It reports its position, capacity and limit, offers chainable skip,
 * clear, flip and append calls, and can transfer bytes to a WritableByteChannel.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface ByteSink extends ByteBufLike {

    long position();

    long capacity();

    long limit();

    ByteSink skipBytes(int i);

    ByteSink clear();

    long transferTo(WritableByteChannel channel, long count) throws IOException;
    ByteSink appendObject(Object i);

    ByteSink flipBuffer();
}
