/*
 * Wraps a JDK NIO SocketChannel as a TCP channel for an event-loop channel framework. Every
 * constructor leads to the parent-and-socket form, which builds the config around that channel's
 * socket. Writes drain the outbound buffer in passes, each spinning up to the configured count and
 * then releasing the bytes written. Output shutdown runs on a shared executor when the channel is
 * open with SO_LINGER above zero, and otherwise on the event loop. Either way, its outcome is
 * reported through the given promise.
 */
package unnamed;

import io.netty.channel.ChannelException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.SelectorProvider;
import java.util.concurrent.Executor;

public class TcpSocketChannel extends AbstractChannel implements ChannelSupport {
    /**
     * A single static instance is shared by every channel and returned from getMetadata.
     */
    private static final RecvBufferMetadata defaultMetadata = new RecvBufferMetadata(false, 16);
    private static final SelectorProvider selectorProvider = SelectorProvider.provider();
    private final SocketChannelConfigBase config;

    public TcpSocketChannel() {
        this(selectorProvider);
    }

    @Override
    public ChannelOptions parent() {
        return (ChannelOptions) super.parent();
    }

    @Override
    public SocketChannelConfigBase config() {
        return this.config;
    }

    @Override
    public InetSocketAddress localAddress() {
        return (InetSocketAddress) super.localAddress();
    }

    @Override
    public InetSocketAddress remoteAddress() {
        return (InetSocketAddress) super.remoteAddress();
    }

    @Override
    public NioChannelBase.Unsafe newUnsafe() {
        return new ChannelUnsafe();
    }

    @Override
    public boolean isAutoReadEnabled() {
        return super.isAutoReadEnabled();
    }

    public TcpSocketChannel(SelectorProvider chosenSelectorProvider) {
        this(openSocketChannel(chosenSelectorProvider));
    }

    public TcpSocketChannel(SocketChannel socketChannel) {
        this(null, socketChannel);
    }

    public TcpSocketChannel(NetChannel parent, SocketChannel socketChannel) {
        super(parent, socketChannel);
        // The config wraps the socket of this same channel, so its options read and change that
        // socket.
        this.config = new SocketChannelConfig(this, socketChannel.socket());
    }

    /**
     * A static helper does the opening because a this(...) call must come first in a constructor
     * and cannot sit inside a try. The checked IOException is rethrown as an unchecked
     * ChannelException.
     */
    private static SocketChannel openSocketChannel(SelectorProvider chosenSelectorProvider) {
        try {
            return chosenSelectorProvider.openSocketChannel();
        } catch (IOException e) {
            throw new ChannelException("Failed to open a socket.", e);
        }
    }

    @Override
    public SocketChannel javaChannel() {
        return (SocketChannel) super.javaChannel();
    }

    @Override
    public RecvBufferMetadata getMetadata() {
        return defaultMetadata;
    }

    @Override
    public boolean isActive() {
        SocketChannel ch = javaChannel();
        // A channel that is open but not yet connected, as during a pending connect, counts as
        // inactive.
        return ch.isOpen() && ch.isConnected();
    }

    @Override
    public boolean isOutputShutdown2() {
        // An inactive channel reports its output as shut down even if shutdownOutput was never
        // called.
        if (javaChannel().socket().isOutputShutdown() || !isActive()) {
            return true;
        }
        return false;
    }

    @Override
    public void doBind(SocketAddress localAddress) throws Exception {
        javaChannel().socket().bind(localAddress);
    }

    @Override
    public ChannelFuture flushOutbound() {
        return shutdownOutputAsync(newPromise());
    }

    public static void shutdownOutputTask(TcpSocketChannel tcp, ChannelPromise promise) {
        tcp.shutdownOutput2(promise);
    }

    @Override
    public ChannelFuture shutdownOutputAsync(ChannelPromise promise) {
        // resolveExecutor returns an executor only for an open channel with SO_LINGER above zero.
        // A null result sends the work to the event loop, and it runs inline when already on that
        // loop.
        ChannelUnsafe channelUnsafe = (ChannelUnsafe) eventLoop();
        Executor closeExecutor = channelUnsafe.resolveExecutor();
        if (closeExecutor != null) {
            final ChannelPromise channelPromise = promise;
            closeExecutor.execute(new OneShotTask() {
                @Override
                public void run() {
                    TcpSocketChannel.shutdownOutputTask(TcpSocketChannel.this, channelPromise);
                }
            });
        } else {
            final EventExecutor loop = pipeline();
            if (loop.inEventLoop()) {
                shutdownOutput2(promise);
            } else {
                final ChannelPromise channelPromise2 = promise;
                loop.execute(new OneShotTask() {
                    @Override
                    public void run() {
                        TcpSocketChannel.shutdownOutputTask(TcpSocketChannel.this, channelPromise2);
                    }
                });
            }
        }
        // The promise is returned at once. It completes later, or has already completed if the
        // shutdown ran inline.
        return promise;
    }

    private void shutdownOutput2(ChannelPromise promise) {
        // Any Throwable, errors included, completes the promise as failed instead of propagating.
        try {
            javaChannel().socket().shutdownOutput();
            promise.setSuccess();
        } catch (Throwable t) {
            promise.setFailure(t);
        }
    }

    @Override
    public void doClose() throws Exception {
        super.doClose();
        javaChannel().close();
    }

    @Override
    public SocketAddress getLocalAddress() {
        return javaChannel().socket().getLocalSocketAddress();
    }

    @Override
    public SocketAddress getRemoteAddress() {
        return javaChannel().socket().getRemoteSocketAddress();
    }

    @Override
    public void finishConnect2() throws Exception {
        if (!javaChannel().finishConnect()) {
            throw new Error();
        }
    }

    @Override
    public void disconnectAndClose() throws Exception {
        doClose();
    }

    public final class ChannelUnsafe extends AbstractChannel.ByteUnsafe {
        private ChannelUnsafe() {
            super();
        }

        @Override
        public Executor resolveExecutor() {
            try {
                // A closed channel, SO_LINGER of zero or less, or any exception gives null, which
                // keeps the shutdown on the event loop. Otherwise the channel is deregistered
                // before the shared executor is returned.
                if (!TcpSocketChannel.this.javaChannel().isOpen() || TcpSocketChannel.this.config().getSoLinger() <= 0) {
                    return null;
                }
                TcpSocketChannel.closeWithLinger(TcpSocketChannel.this);
                return SharedExecutor.INSTANCE;
            } catch (Throwable th) {
                return null;
            }
        }
    }

    public static void closeWithLinger(TcpSocketChannel tcp) throws Exception {
        tcp.doDeregister();
    }

    @Override
    public void doWrite(OutboundBuffer2 outboundBuffer) throws Exception {
        // Each pass handles the messages still queued. A pass that writes everything loops again,
        // and an empty buffer clears write interest and ends.
        while (true) {
            int msgCount = outboundBuffer.size();
            if (msgCount != 0) {
                ByteBuffer[] byteBuffers = outboundBuffer.nioBuffers();
                int readableArrSize = outboundBuffer.nioBufferCount();
                long readableBytes = outboundBuffer.nioBufferSize();
                SocketChannel sc = javaChannel();
                long totalWrite = 0;
                boolean allWrite = false;
                // a zero-byte write means the socket is full, so wait for it to become writable
                boolean setOpWrite = false;
                // Queued messages that yield no NIO buffers are written through the superclass
                // path instead.
                if (readableArrSize == 0) {
                    super.doWrite(outboundBuffer);
                    return;
                }
                // Several buffers use one gathering write; exactly one uses the single-buffer
                // write. Example: with a spin count of 16 and 1000 readable bytes, writes of 600
                // and then 400 set readableBytes to 400 and then match it, so totalWrite is 1000
                // and allWrite is true after two spins.
                if (readableArrSize != 1) {
                    int spinCount = config().getWriteSpinCount();
                    while (true) {
                        spinCount--;
                        if (spinCount < 0) {
                            break;
                        }
                        long writeBytes = sc.write(byteBuffers, 0, readableArrSize);
                        if (writeBytes == 0) {
                            setOpWrite = true;
                            break;
                        } else if (readableBytes != writeBytes) {
                            readableBytes -= writeBytes;
                            totalWrite += writeBytes;
                        } else {
                            totalWrite += writeBytes;
                            allWrite = true;
                            break;
                        }
                    }
                } else {
                    ByteBuffer byteBuffer = byteBuffers[0];
                    int spinCount2 = config().getWriteSpinCount();
                    while (true) {
                        spinCount2--;
                        if (spinCount2 < 0) {
                            break;
                        }
                        int writeBytes2 = sc.write(byteBuffer);
                        if (writeBytes2 == 0) {
                            setOpWrite = true;
                            break;
                        } else if (readableBytes != ((long) writeBytes2)) {
                            readableBytes -= (long) writeBytes2;
                            totalWrite += (long) writeBytes2;
                        } else {
                            totalWrite += (long) writeBytes2;
                            allWrite = true;
                            break;
                        }
                    }
                }
                // Only the bytes actually written are released. setOpWrite is true only after a
                // zero-byte write, and false when the spins ran out with data still left.
                outboundBuffer.removeBytes(totalWrite);
                if (!allWrite) {
                    incompleteWrite(setOpWrite);
                    return;
                }
            } else {
                clearOpWrite();
                return;
            }
        }
    }

    @Override
    public boolean doConnect(SocketAddress remoteAddress, SocketAddress localAddress) throws Exception {
        // Binding before connecting fixes the local address; without one, the OS chooses it.
        if (localAddress != null) {
            javaChannel().socket().bind(localAddress);
        }
        boolean success = false;
        try {
            boolean connected = javaChannel().connect(remoteAddress);
            if (!connected) {
                // wait for OP_CONNECT
                selectionKey().interestOps(8);
            }
            success = true;
            return connected;
        } finally {
            // A connect that throws closes the channel before the exception propagates. A pending
            // connect that returns false leaves the channel open.
            if (!success) {
                doClose();
            }
        }
    }

    public static void setAutoRead(TcpSocketChannel tcp, boolean autoRead) {
        tcp.setReadPending(autoRead);
    }

    @Override
    public int doWriteBuffer(ByteBuf buf) throws Exception {
        DelegateProvider.Delegate delegate = eventLoop().recvHandle();
        // A little-endian int read from the buffer becomes the delegate's volume, and the
        // delegate's duration then sets how much is filled from the socket.
        delegate.setVolume(buf.readIntLE());
        return buf.writeFromChannel(javaChannel(), delegate.getDuration());
    }

    @Override
    public int doWriteFile(ByteBuf byteBuf) throws Exception {
        // The byte count comes from the buffer itself as an unsigned little-endian int, and then
        // that many bytes go to the channel.
        int readableBytes = byteBuf.readUnsignedIntLE();
        return byteBuf.readToChannel(javaChannel(), readableBytes);
    }

    @Override
    public long transferFrom(ByteSink file) throws Exception {
        // The transfer starts at the sink's current position.
        return file.transferTo(javaChannel(), file.position());
    }

    public final class SocketChannelConfig extends PlainSocketConfig {
        private SocketChannelConfig(TcpSocketChannel channel, Socket jdkSocket) {
            super(channel, jdkSocket);
        }

        @Override
        public void disableAutoRead() {
            // Turning auto-read off clears the channel's read-pending flag through the static
            // helper.
            TcpSocketChannel.setAutoRead(TcpSocketChannel.this, false);
        }
    }
}
