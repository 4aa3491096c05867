/*
 * Resolver that performs no lookup: it completes each promise with the address it was given,
 * wrapped in a one-element list for resolveAll, and reports every address as supported.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.Collections;
import java.util.List;

public class SocketAddressResolver extends AbstractAddressResolver<SocketAddress> {

    public SocketAddressResolver(AdSourceConfig config) {
        super(config);
    }

    @Override
    public void resolve(SocketAddress destinationAddress, Future3<SocketAddress> promise)
            throws Exception {
        promise.setSuccess(destinationAddress);
    }

    @Override
    public void resolveAll(SocketAddress destinationAddress, Future3<List<SocketAddress>> promise)
            throws Exception {
        // The list from singletonList is immutable.
        promise.setSuccess(Collections.singletonList(destinationAddress));
    }

    @Override
    public boolean isSupported(SocketAddress address) {
        return true;
    }
}
