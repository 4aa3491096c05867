/*
 * Hands out a Marshaller, creating it on first use from the shared factory and configuration and
 * keeping it in a ThreadLocalCache for later calls.
 */
package unnamed;

import org.jboss.marshalling.Marshaller;
import org.jboss.marshalling.MarshallerFactory;
import org.jboss.marshalling.MarshallingConfiguration;

public class MarshallerProvider2 implements MarshallerProvider {

    private final ThreadLocalCache<Marshaller> marshallerCache = new ThreadLocalCache<>();
    private final MarshallerFactory marshallerFactory;
    private final MarshallingConfiguration marshallingConfiguration;

    public MarshallerProvider2(final MarshallerFactory marshallerFactory,
                               MarshallingConfiguration marshallingConfiguration) {
        this.marshallerFactory = marshallerFactory;
        this.marshallingConfiguration = marshallingConfiguration;
    }

    @Override
    public Marshaller getMarshaller(ChannelContext channelContext) throws Exception {
        Marshaller marshaller = marshallerCache.get();
        // A null from the cache means nothing is stored yet, so one marshaller is created and
        // stored, and later calls that read it back return it instead of creating another.
        if (marshaller == null) {
            marshaller = marshallerFactory.createMarshaller(marshallingConfiguration);
            marshallerCache.set(marshaller);
        }
        return marshaller;
    }
}
