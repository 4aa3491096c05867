/*
 * A channel base on which every I/O operation is unsupported: reading, writing and outbound
 * filtering throw UnsupportedOperationException, connect fails its promise, and both socket
 * addresses are null. Subclasses share one fixed metadata object and get an UnsafeImpl that
 * carries the connect behavior.
 */
package unnamed;

import java.net.SocketAddress;

public abstract class AbstractSocketChannel extends BaseChannel implements PendingChannelPromise {
    /**
     * Shared by every instance; metadata() hands out this same object rather than a new one.
     */
    private static final RecvBufferMetadata METADATA = new RecvBufferMetadata(false, 16);
    public AbstractSocketChannel() {
        super(null);
    }

    @Override
    public final Object filterOutbound(Object msg) {
        throw new UnsupportedOperationException();
    }

    @Override
    public RecvBufferMetadata metadata() {
        return METADATA;
    }

    @Override
    public BaseChannel.UnsafeOps newUnsafeOps() {
        return new UnsafeImpl();
    }

    @Override
    public void beginRead() throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public void doWrite(OutboundBuffer2 in) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public SocketAddress remoteSocketAddress() {
        return null;
    }

    @Override
    public SocketAddress localSocketAddress() {
        return null;
    }

    public final class UnsafeImpl extends BaseChannel.UnsafeOps {
        private UnsafeImpl() {
            super();
        }

        @Override
        public void connect(SocketAddress localAddress,
                      SocketAddress remoteAddress, OperationPromise promise) {
            // Fails through the promise instead of throwing, so code waiting on the promise
            // receives the UnsupportedOperationException as its cause.
            failPromise(promise, new UnsupportedOperationException());
        }
    }
}
