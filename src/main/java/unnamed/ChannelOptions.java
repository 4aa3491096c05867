/*
 * Adds local and remote socket address accessors and a proxy configuration.
 */
package unnamed;

import java.net.InetSocketAddress;

public interface ChannelOptions extends PendingChannelPromise {

    InetSocketAddress localAddressOf();

    InetSocketAddress remoteAddress();

    ProxyConfig config();
}
