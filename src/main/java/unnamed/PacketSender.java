/*
 * Writes request frames to the current connection's socket. Each request returns a PendingResponse
 * registered under the request id, so a reply can be matched to it later.
 */
package unnamed;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicLong;

public class PacketSender {

    public final ConnectionHandler handler;
    public TcpConnection connection;
    public final AtomicLong nextRequestId = new AtomicLong();

    public PacketSender(ConnectionHandler eventHandler) {
        handler = eventHandler;
    }

    public PendingResponse send(com.mob.mcl.c.g req) {
        // An id of zero means unset, and the counter then hands out ids starting at 1; a nonzero
        // id set by the caller is kept.
        if (req.c == 0) {
            req.c = nextRequestId.incrementAndGet();
        }
        TcpConnection connection = this.connection;
        PendingResponse response = new PendingResponse();
        // The response is registered before any bytes are written, so a fast reply can find it;
        // access to the map is synchronized on the map itself.
        synchronized (connection.pendingRequests) {
            connection.pendingRequests.put(response, req.c);
        }
        try {
            OutputStream outputStream = connection.socket.getOutputStream();
            // 17 header bytes followed by the body
            ByteBuffer buffer = ByteBuffer.allocate(req.a + 17);
            // The 17-byte header is a byte of value 1, the two ints and the long id. The buffer is
            // sized from req.a, so a UTF-8 body longer than req.a bytes overflows and takes the
            // failure path; a shorter body leaves zero bytes at the end.
            buffer.put((byte) 1);
            buffer.putInt(req.a);
            buffer.putInt(req.b);
            buffer.putLong(req.c);
            String body = req.d;
            if (body != null) {
                buffer.put(body.getBytes(Charset.forName("UTF-8")));
            }
            outputStream.write(buffer.array());
            outputStream.flush();
        } catch (Throwable e) {
            ((ConnectionClient) connection.callback).onSendFailed(connection, e);
            // On any failure the connection callback is told and the caller gets null.
            response = null;
        }
        return response;
    }
}
