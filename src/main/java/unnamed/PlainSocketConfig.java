/*
 * Adapts a blocking java.net.Socket to the channel configuration interface. Each socket option is
 * read or written directly on the wrapped socket, and a SocketException is rethrown as Netty's
 * unchecked ChannelException. setOption and getOption dispatch on the option constant, handle
 * eight options here and pass all others to the base class. Half-closure is the only one of the
 * eight stored in this object rather than on the socket, and setters return this as
 * SocketChannelConfigBase so calls can be chained.
 */
package unnamed;

import io.netty.channel.ChannelException;
import io.netty.util.internal.PlatformDependent;

import java.net.Socket;
import java.net.SocketException;
import java.util.Map;
import java.util.Objects;

public class PlainSocketConfig extends BaseChannelConfig implements SocketChannelConfigBase {

    /**
     * Never null after construction; every socket option read or write goes through it.
     */
    public final Socket javaSocket;
    /**
     * Volatile, so a value set on one thread is seen by readers on other threads without locking.
     */
    private volatile boolean halfClosureAllowed;

    public PlainSocketConfig(ChannelSupport channel, Socket javaSocket) {
        super(channel);
        // Throws a NullPointerException naming javaSocket when it is null.
        this.javaSocket = Objects.requireNonNull(javaSocket, "javaSocket");

        // TCP_NODELAY is turned on only where the platform check allows it by default. A failure
        // here is swallowed, so construction still succeeds.
        if (PlatformDependent.canEnableTcpNoDelayByDefault()) {
            try {
                setTcpNoDelay(true);
            } catch (Exception ignore) {
            }
        }

    }

    @Override
    public <T> boolean setOption(ConfigOption<T> option, T value) {
        // validate runs first, before any value is cast or applied.
        validate(option, value);

        // Options are compared by identity against the constants. A matched option always reports
        // true, and an unmatched one returns whatever the base class reports.
        if (option == ConfigOption.SO_RCVBUF) {
            setReceiveBufferSize((Integer) value);
        } else if (option == ConfigOption.SO_SNDBUF) {
            setSendBufferSize((Integer) value);
        } else if (option == ConfigOption.TCP_NODELAY) {
            setTcpNoDelay((Boolean) value);
        } else if (option == ConfigOption.SO_KEEPALIVE) {
            setKeepAlive((Boolean) value);
        } else if (option == ConfigOption.SO_REUSEADDR) {
            setReuseAddress((Boolean) value);
        } else if (option == ConfigOption.SO_LINGER) {
            // The Integer is a linger time in seconds as used by Socket; a negative value turns
            // lingering off in setSoLinger.
            setSoLinger((Integer) value);
        } else if (option == ConfigOption.IP_TOS) {
            setTrafficClass((Integer) value);
        } else if (option == ConfigOption.ALLOW_HALF_CLOSURE) {
            setHalfClosureAllowed((Boolean) value);
        } else {
            return super.setOption(option, value);
        }

        return true;
    }

    @Override
    public <T> T getOption(ConfigOption<T> option) {
        // Each option is boxed to match its type parameter; the unchecked casts depend on the
        // constant's declared type matching the boxed value.
        if (option == ConfigOption.SO_RCVBUF) {
            return (T) Integer.valueOf(getReceiveBufferSize());
        }
        if (option == ConfigOption.SO_SNDBUF) {
            return (T) Integer.valueOf(getSendBufferSize());
        }
        if (option == ConfigOption.TCP_NODELAY) {
            return (T) Boolean.valueOf(isTcpNoDelay());
        }
        if (option == ConfigOption.SO_KEEPALIVE) {
            return (T) Boolean.valueOf(isKeepAlive());
        }
        if (option == ConfigOption.SO_REUSEADDR) {
            return (T) Boolean.valueOf(isReuseAddress());
        }
        if (option == ConfigOption.SO_LINGER) {
            return (T) Integer.valueOf(getSoLinger());
        }
        if (option == ConfigOption.IP_TOS) {
            return (T) Integer.valueOf(getTrafficClass());
        }
        if (option == ConfigOption.ALLOW_HALF_CLOSURE) {
            return (T) Boolean.valueOf(isHalfClosureAllowed());
        }

        // Options not handled above are answered by the base class.
        return super.getOption(option);
    }

    @Override
    public int getSoLinger() {
        try {
            // Returns -1 when lingering is off, as Socket.getSoLinger does. Like the other getters
            // here, it turns the checked SocketException into an unchecked ChannelException, so
            // callers need no try block.
            return javaSocket.getSoLinger();
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public boolean isTcpNoDelay() {
        try {
            // Reports whether Nagle's algorithm is turned off on the socket.
            return javaSocket.getTcpNoDelay();
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public boolean isKeepAlive() {
        try {
            return javaSocket.getKeepAlive();
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    /**
     * Like the other delegating overrides below, this only calls the base class and narrows the
     * return type for chaining.
     */
    @Override
    public SocketChannelConfigBase setWriteSpinCount(int writeSpinCount) {
        super.setWriteSpinCount(writeSpinCount);
        return this;
    }

    @Override
    public SocketChannelConfigBase setConnectTimeoutMillis(int connectTimeoutMillis) {
        super.setConnectTimeoutMillis(connectTimeoutMillis);
        return this;
    }

    @Override
    public Map<ConfigOption<?>, Object> getOptions() {
        // Adds these eight options to the base class's map, so the result lists options from both
        // levels.
        return getOptions(super.getOptions(), ConfigOption.SO_RCVBUF, ConfigOption.SO_SNDBUF, ConfigOption.TCP_NODELAY,
                ConfigOption.SO_KEEPALIVE, ConfigOption.SO_REUSEADDR, ConfigOption.SO_LINGER, ConfigOption.IP_TOS,
                ConfigOption.ALLOW_HALF_CLOSURE);
    }

    @Override
    public SocketChannelConfigBase setReuseAddress(boolean reuseAddress) {
        try {
            // Sets SO_REUSEADDR directly on the wrapped socket.
            javaSocket.setReuseAddress(reuseAddress);
            return this;
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public SocketChannelConfigBase setReceiveBufferSize(int receiveBufferSize) {
        try {
            // The size is a hint to the socket; getReceiveBufferSize reports the size the socket
            // really uses.
            javaSocket.setReceiveBufferSize(receiveBufferSize);
            return this;
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public SocketChannelConfigBase setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
        // Needs no try block because Socket.setPerformancePreferences declares no checked
        // exception; the three arguments are relative weights, not absolute values.
        javaSocket.setPerformancePreferences(connectionTime, latency, bandwidth);
        return this;
    }

    @Override
    public boolean isReuseAddress() {
        try {
            return javaSocket.getReuseAddress();
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public int getReceiveBufferSize() {
        try {
            return javaSocket.getReceiveBufferSize();
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public SocketChannelConfigBase setTrafficClass(int trafficClass) {
        try {
            // The traffic class is the IP type-of-service byte, and the network stack may ignore
            // it.
            javaSocket.setTrafficClass(trafficClass);
            return this;
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public SocketChannelConfigBase setSendBufferSize(int sendBufferSize) {
        try {
            // As with the receive size, the socket may adjust this hint; read it back with
            // getSendBufferSize.
            javaSocket.setSendBufferSize(sendBufferSize);
            return this;
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public int getSendBufferSize() {
        try {
            return javaSocket.getSendBufferSize();
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public SocketChannelConfigBase setSoLinger(int soLinger) {
        try {
            // Maps the single int onto Socket's on flag and timeout. Any negative value turns
            // lingering off, while 0 or more turns it on for that many seconds; for example, 5
            // lingers up to five seconds on close.
            if (soLinger < 0) {
                javaSocket.setSoLinger(false, 0);
            } else {
                javaSocket.setSoLinger(true, soLinger);
            }
            return this;
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public SocketChannelConfigBase setHalfClosureAllowed(boolean allowHalfClosure) {
        // Stored only in this object and never applied to the socket.
        halfClosureAllowed = allowHalfClosure;
        return this;
    }

    @Override
    public boolean isHalfClosureAllowed() {
        return halfClosureAllowed;
    }

    @Override
    public int getTrafficClass() {
        try {
            return javaSocket.getTrafficClass();
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public SocketChannelConfigBase setTcpNoDelay(boolean tcpNoDelay) {
        try {
            // true turns off Nagle's algorithm, so small writes are sent without waiting to be
            // combined.
            javaSocket.setTcpNoDelay(tcpNoDelay);
            return this;
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public SocketChannelConfigBase setKeepAlive(boolean keepAlive) {
        try {
            // Sets SO_KEEPALIVE, so the operating system probes an idle connection.
            javaSocket.setKeepAlive(keepAlive);
            return this;
        } catch (SocketException e) {
            throw new ChannelException(e);
        }
    }

    @Override
    public SocketChannelConfigBase setAllocator(BufferAllocator allocator) {
        super.setAllocator(allocator);
        return this;
    }

    @Override
    @Deprecated
    public SocketChannelConfigBase setMaxMessagesPerRead(int maxMessagesPerRead) {
        // Still delegates to the base class despite the deprecation.
        super.setMaxMessagesPerRead(maxMessagesPerRead);
        return this;
    }

    @Override
    public SocketChannelConfigBase setRecvByteBufAllocator(SizerProvider allocator) {
        super.setRecvByteBufAllocator(allocator);
        return this;
    }

    @Override
    public SocketChannelConfigBase setAutoRead(boolean autoRead) {
        super.setAutoRead(autoRead);
        return this;
    }

    @Override
    public SocketChannelConfigBase setWriteBufferHighWaterMark(int writeBufferHighWaterMark) {
        super.setWriteBufferHighWaterMark(writeBufferHighWaterMark);
        return this;
    }

    @Override
    public SocketChannelConfigBase setWriteBufferLowWaterMark(int writeBufferLowWaterMark) {
        super.setWriteBufferLowWaterMark(writeBufferLowWaterMark);
        return this;
    }

    @Override
    public SocketChannelConfigBase setMessageSizeEstimator(DelegateProvider estimator) {
        super.setMessageSizeEstimator(estimator);
        return this;
    }

    @Override
    public SocketChannelConfigBase setAutoClose(boolean autoClose) {
        super.setAutoClose(autoClose);
        return this;
    }
}
