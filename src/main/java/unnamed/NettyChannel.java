/*
 * Declares the operations a channel object exposes on top of NettyChannelBase: binding,
 * connecting, writing, flushing, reading, closing and disconnecting, plus accessors for related
 * objects. Several operations come in pairs, one taking a caller-supplied ChannelPromise and one
 * without it. Methods that return NettyChannel let calls be chained, while the others hand back a
 * ChannelFuture or promise for the caller to keep.
 */
package unnamed;

import io.netty.channel.ChannelHandler;

import java.net.SocketAddress;

public interface NettyChannel extends NettyChannelBase {
    ChannelFuture bind(SocketAddress localAddress, ChannelPromise promise);

    ChannelFuture write(Object msg);

    ChannelFuture connect(SocketAddress remoteAddress, SocketAddress localAddress, ChannelPromise promise);

    ChannelFuture flushOutbound();

    ChannelFuture writeWithPromise(Object msg, ChannelPromise promise);

    ChannelFuture bindOnly(SocketAddress localAddress);

    ChannelFuture writeAndFlush(Object msg, ChannelPromise promise);

    ChannelUnsafe unsafeAccess();

    ChannelFuture fireError(Throwable cause);

    /**
     * newPromise and newVoidPromise produce the ChannelPromise values that the promise-taking
     * overloads, such as bind, connect and writeAndFlush, accept.
     */
    ChannelPromise newPromise();

    ChannelPromise newVoidPromise();

    ChannelFuture bindChannel(SocketAddress localAddress);

    ChannelFuture connectLocal(SocketAddress remoteAddress, SocketAddress localAddress);

    ChannelFuture connectWithPromise(SocketAddress remoteAddress, ChannelPromise promise);

    NettyChannel retain();

    ChannelFuture newFuture();

    ChannelPipelineHandle getPipelineRef();

    NettyChannel autoRead();

    NettyChannel flushAll();

    NettyChannel pushMessage(Object msg);

    NettyChannel release();

    HandlerPipeline getConfig();

    NettyChannel handleMessage(Object msg);

    BufferAllocator getEventLoopRef();

    ChannelFuture sendMessage(Object msg);

    NettyChannel fireExceptionCaught(Throwable cause);

    ChannelFuture close();

    ChannelFuture disconnect();

    AdSourceConfig getMetadata();

    NettyChannel fireRead();

    NettyChannel flush();

    NettyChannel fireActive();

    ChannelHandler getHandler();

    boolean isRegistered();

    String name();

    NettyChannel read();

    ChannelRef getUnsafe();

    ChannelFuture bindAndSchedule(ChannelPromise promise);

    ChannelFuture closeWithPromise(ChannelPromise promise);

    ChannelFuture disconnectWithPromise(ChannelPromise promise);

}
