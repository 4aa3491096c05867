/*
 * Keeps a process-wide concurrent map from LocalAddress to the NetChannel bound at that address.
 * register claims an address, lookup finds the channel bound there, and unregister frees the
 * address. Using putIfAbsent means that when two channels race for one address, only one of them
 * wins.
 */
package unnamed;

import io.netty.channel.ChannelException;
import io.netty.channel.local.LocalAddress;
import io.netty.util.internal.PlatformDependent;

import java.net.SocketAddress;
import java.util.concurrent.ConcurrentMap;

public final class LocalRegistry {

    private static final ConcurrentMap<LocalAddress, NetChannel> boundChannels
            = PlatformDependent.newConcurrentHashMap();

    public static NetChannel lookup(SocketAddress address) {
        return boundChannels.get(address);
    }

    public static LocalAddress register(NetChannel netChannel,
                                        LocalAddress oldLocalAddress, SocketAddress localAddress) {
        // A non-null previous address means the channel is already bound, so it cannot be bound
        // again.
        if (oldLocalAddress != null) {
            throw new ChannelException("already bound");
        }
        if (!(localAddress instanceof LocalAddress)) {
            throw new ChannelException(
                    "unsupported address type: " + StringHelper.simpleClassName(localAddress));
        }

        LocalAddress addr = (LocalAddress) localAddress;
        // LocalAddress.ANY is replaced by a new address built from the channel, so each ANY bind
        // registers its own key.
        if (LocalAddress.ANY.equals(addr)) {
            addr = new LocalAddress(netChannel);
        }

        // putIfAbsent returns the current owner when the address is taken; that case throws and
        // leaves the map unchanged.
        NetChannel boundNetChannel = boundChannels.putIfAbsent(addr, netChannel);
        if (boundNetChannel != null) {
            throw new ChannelException("address already in use by: " + boundNetChannel);
        }

        // Returns the address actually stored, which differs from the argument when ANY was
        // passed.
        return addr;
    }

    public static void unregister(LocalAddress localAddress) {
        // Removing an address that is not registered has no effect.
        boundChannels.remove(localAddress);
    }

    private LocalRegistry() {
        // No instantiation
    }
}
