/*
 * Resolves host names through the platform's InetAddress lookups and reports the outcome through a
 * promise rather than a return value. Each call completes the promise once, with the address or
 * addresses on success or with the UnknownHostException on failure.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * A {@link AbstractNameResolver} which resolves {@link java.net.InetAddress}.
 * 需要依赖于 {@link AdSourceConfig}
 */
public class InetAddressResolver extends AbstractNameResolver {

    public InetAddressResolver(AdSourceConfig adSourceConfig) {
        super(adSourceConfig);
    }

    @Override
    public void resolve(String s, ResultPromise<InetAddress> promise) throws Exception {

        // Only UnknownHostException is turned into a promise failure; other exceptions propagate
        // to the caller.
        try {
            final InetAddress inetAddress = InetAddress.getByName(s);
            promise.setSuccess(inetAddress);
        } catch (UnknownHostException e) {
            promise.setFailure(e);
        }
    }

    @Override
    public void resolveAll(String s, ResultPromise<List<InetAddress>> promise) throws Exception {
        try {
            final InetAddress[] inetAddress = InetAddress.getAllByName(s);
            // Arrays.asList wraps the lookup array as a fixed-size list in the same order.
            promise.setSuccess(Arrays.asList(inetAddress));
        } catch (UnknownHostException e) {
            promise.setFailure(e);
        }
    }
}
