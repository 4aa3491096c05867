/*
 * Declares an ordered pipeline of named ChannelHandlers, modelled on Netty's channel pipeline and
 * iterable as name-to-handler entries. Its methods fall into three groups. The first adds,
 * removes, replaces and looks up handlers by name, type or position; many add methods also take an
 * AdLoaderBase or ChannelPipelineHandle argument. The second fires inbound events, such as
 * registration, activity, reads, user events and errors, and returns the pipeline for chaining.
 * The third covers outbound operations such as bind, connect, write, flush, disconnect and close,
 * which return a ChannelFuture.
 */
package unnamed;

import io.netty.channel.ChannelHandler;

import java.net.SocketAddress;
import java.util.List;
import java.util.Map;

public interface HandlerPipeline extends Iterable<Map.Entry<String, ChannelHandler>> {

    ChannelFuture bind(SocketAddress socketAddress, ChannelPromise channelPromise);

    ChannelFuture write(Object msg);

    ChannelFuture connect(SocketAddress remoteAddress, SocketAddress localAddress, ChannelPromise channelPromise);

    ChannelFuture deregister();

    /**
     * Takes a group, the name of an existing handler, a name for the new one and the handler, and
     * returns the pipeline so further additions can be chained.
     */
    HandlerPipeline addBefore(AdLoaderBase baseGroup, String baseName, String name, ChannelHandler channelHandler);

    ChannelFuture writeAndFlush(Object obj, ChannelPromise channelPromise);

    HandlerPipeline addAfterHead(ChannelHandler channelHandler);

    ChannelFuture bindIfAbsent(SocketAddress socketAddress);

    ChannelFuture sendMessage(Object msg, ChannelPromise promise);

    HandlerPipeline addLastNamed(String name, String namePrefix, ChannelHandler channelHandler);

    HandlerPipeline addBeforeGroup(ChannelPipelineHandle pipelineHandle, String baseGroup, ChannelHandler channelHandler);

    /**
     * Varargs form: any number of handlers can be added in one call, with the group given first.
     */
    HandlerPipeline addFirstAll(AdLoaderBase baseGroup, ChannelHandler... channelHandlers);

    ChannelFuture listen(SocketAddress socketAddress);

    HandlerPipeline addAfterGroup(ChannelPipelineHandle pipelineHandle, String baseGroup, String baseName, ChannelHandler channelHandler);

    ChannelFuture bindAndConnect(SocketAddress socketAddressA, SocketAddress socketAddressB);

    ChannelFuture bindWithPromise(SocketAddress socketAddress, ChannelPromise channelPromise);

    /**
     * These fire methods take no argument; only fireUserEvent, fireMessageRead and fireErrorCaught
     * carry a payload.
     */
    HandlerPipeline fireChannelActive();

    HandlerPipeline fireChannelInactive();

    HandlerPipeline fireExceptionCaught();

    HandlerPipeline fireUserEvent(Object obj);

    HandlerPipeline fireChannelRead();

    HandlerPipeline addLastGroup(ChannelPipelineHandle pipelineHandle, ChannelHandler... channelHandlers);

    HandlerPipeline addNamedFirst(String name, ChannelHandler channelHandler);

    HandlerPipeline fireMessageRead(Object msg);

    HandlerPipeline addNamedLast(String name, ChannelHandler channelHandler);

    HandlerPipeline addFirstGroupAll(ChannelPipelineHandle pipelineHandle, ChannelHandler... channelHandlers);

    HandlerPipeline addLastGroupNamed(ChannelPipelineHandle pipelineHandle, String baseGroup, String baseName, ChannelHandler channelHandler);

    ChannelFuture writeOutbound(Object obj);

    HandlerPipeline fireErrorCaught(Throwable th);

    ChannelFuture close();

    <T extends ChannelHandler> T replaceNamed(Class<T> cls, String name, ChannelHandler channelHandler);

    ChannelFuture disconnect();

    /**
     * Returns the handler rather than the pipeline, unlike replaceHandler, which returns the
     * pipeline for chaining.
     */
    ChannelHandler replaceByName(String baseName, String name, ChannelHandler channelHandler);

    /**
     * Context lookups such as iterateContext, contextOf, contextFirst, contextByName and
     * contextForType return a NettyChannel rather than a handler.
     */
    NettyChannel iterateContext();

    HandlerPipeline fireRegistered();

    ChannelHandler first();

    HandlerPipeline flush();

    HandlerPipeline fireUnregistered();

    /**
     * Lookup by a single String key; remove(String) takes the same kind of key.
     */
    ChannelHandler get(String groupName);

    NettyChannel contextOf(ChannelHandler channelHandler);

    HandlerPipeline addFirstGroup(ChannelPipelineHandle pipelineHandle, String baseGroup, ChannelHandler channelHandler);

    ChannelHandler last();

    <T extends ChannelHandler> T getTyped(Class<T> cls);

    HandlerPipeline addBeforeNamed(AdLoaderBase baseGroup, String baseName, ChannelHandler channelHandler);

    NettyChannel contextFirst();

    List<String> names();

    <T extends ChannelHandler> T getTypedFirst(Class<T> cls);

    NettyChannel contextByName(String name);

    HandlerPipeline addLastAll(AdLoaderBase baseGroup, ChannelHandler... channelHandlers);

    HandlerPipeline addAfterNamed(AdLoaderBase baseGroup, String baseName, String namePrefix, ChannelHandler channelHandler);

    HandlerPipeline read();

    ChannelHandler remove(String groupName);

    ChannelHandler removeFirst();

    ChannelHandler removeLast();

    HandlerPipeline replaceHandler(ChannelHandler channelHandlerA, String name, ChannelHandler channelHandlerB);

    /**
     * Returns a NetChannel, a different type from the NettyChannel returned by the context
     * lookups.
     */
    NetChannel channelContext();

    HandlerPipeline addAllFirst(ChannelHandler... channelHandlers);

    /**
     * Exposes the handlers as a map keyed by handler name, the same key type used by names, get
     * and remove.
     */
    Map<String, ChannelHandler> handlerMap();

    HandlerPipeline addAfterNamedHandler(String baseName, String name, ChannelHandler channelHandler);

    HandlerPipeline addAllLast(ChannelHandler... channelHandlers);

    /**
     * sendToAll, writeToHead and writeToTail take only a promise and no message object.
     */
    ChannelFuture sendToAll(ChannelPromise promise);

    NettyChannel contextForType(Class<? extends ChannelHandler> cls);

    ChannelFuture writeToHead(ChannelPromise promise);

    HandlerPipeline addAfterGroupNamed(AdLoaderBase baseGroup, String baseName, ChannelHandler channelHandler);

    ChannelFuture writeToTail(ChannelPromise promise);
}
