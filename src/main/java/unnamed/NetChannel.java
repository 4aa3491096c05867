/*
 * Declares the operations of a network channel: binding, connecting, reading, writing, flushing,
 * disconnecting, closing and registering, plus state checks and address lookups. Most operations
 * return a ChannelFuture, and many have a WithPromise variant that takes a caller-supplied
 * ChannelPromise. The nested ChannelUnsafe declares the lower-level forms of these operations,
 * which take a promise and return nothing. Channels are also Comparable, so they can be ordered or
 * kept in sorted collections.
 */
package unnamed;

import io.netty.channel.ChannelId;

import java.net.SocketAddress;

/**
 * A network channel supporting bind, connect, read and write operations.
 */
public interface NetChannel extends NettyChannelBase, Comparable<NetChannel> {
    /**
     * Variants ending in WithPromise take the promise the caller wants completed, instead of one
     * the channel creates.
     */
    ChannelFuture bindWithPromise(SocketAddress localAddress, ChannelPromise promise);

    /**
     * write and writeAndFlush are separate methods, so a plain write is not declared to flush as
     * well.
     */
    ChannelFuture write(Object msg);

    ChannelFuture connectWithPromise(SocketAddress remoteAddress, SocketAddress localAddress, ChannelPromise promise);

    ChannelFuture deregister();

    ChannelFuture writeWithPromise(Object msg, ChannelPromise promise);

    ChannelFuture bind(SocketAddress localAddress);

    boolean isRegistered();

    ChannelFuture writeAndFlushWithPromise(Object msg, ChannelPromise promise);

    ChannelUnsafeOps unsafe();

    ChannelFuture fireExceptionCaught(Throwable cause);

    ChannelPromise closeFuture();

    ChannelPromise newPromise();

    ChannelFuture connect(SocketAddress remoteAddress);

    TaskEventHandler pipeline();

    ChannelFuture connect(SocketAddress remoteAddress, SocketAddress localAddress);

    ChannelFuture connectWithPromise(SocketAddress remoteAddress, ChannelPromise promise);

    /**
     * Returns a future that is already succeeded, for callers that need one without starting an
     * operation.
     */
    ChannelFuture succeededFuture();

    ChannelFuture deregisterNow();

    HandlerPipeline alloc();

    BufferAllocator metadata();

    ChannelUnsafe eventLoop();

    ChannelFuture writeAndFlush(Object msg);

    ChannelFuture close();

    ChannelBuffer config();

    ChannelFuture disconnect();

    /**
     * flush and read return the channel rather than a future, so calls can be chained.
     */
    NetChannel flush();

    RecvBufferMetadata localAddress();

    NetChannel parent();

    /**
     * Both byte counts are longs, leaving room for values beyond the int range.
     */
    long bytesBeforeUnwritable();

    ChannelId id();

    boolean isActive();

    boolean isOpen();

    NetChannel read();

    boolean isWritable();

    /**
     * Named separately from localAddress, which returns a metadata type rather than a
     * SocketAddress.
     */
    SocketAddress localAddressOf();

    SocketAddress remoteAddress();

    ChannelFuture disconnectWithPromise(ChannelPromise promise);

    ChannelFuture closeWithPromise(ChannelPromise promise);

    long bytesWritable();

    ChannelFuture registerWithPromise(ChannelPromise promise);

    /**
     * Each operation here reports its outcome only through the ChannelPromise argument, since all
     * are declared void.
     */
    interface ChannelUnsafe {
        void bind(SocketAddress localAddress, ChannelPromise promise);

        void connect(SocketAddress remoteAddress, SocketAddress localAddress, ChannelPromise promise);

        void write(Object msg, ChannelPromise promise);

        ChannelPromise newPromise();

        ChannelPipelineHandle pipelineHandle();

        DelegateProvider.Delegate delegate();

        OutboundBuffer2 outboundBuffer();

        void fireReadComplete();

        /**
         * Registration takes the event handler the channel is to be attached to, together with the
         * promise to complete.
         */
        void register(TaskEventHandler eventHandler, ChannelPromise promise);

        void beginRead();

        void flush();

        SocketAddress localAddressOf();

        SocketAddress remoteAddress();

        void disconnect(ChannelPromise promise);

        void close(ChannelPromise promise);

        void deregister(ChannelPromise promise);
    }
}
