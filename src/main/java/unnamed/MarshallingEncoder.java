/*
 * Netty encoder that marshals each message with the channel's Marshaller and frames it with a
 * four-byte field reserved ahead of the serialized bytes.
 */
package unnamed;

import io.netty.channel.ChannelHandler;

import org.jboss.marshalling.Marshaller;

@ChannelHandler.Sharable
public class MarshallingEncoder extends MessageToByteEncoder<Object> {

    private static final byte[] lengthPlaceholder = new byte[4];

    private final MarshallerProvider marshallerProvider;

    public MarshallingEncoder(MarshallerProvider marshallerProvider) {
        this.marshallerProvider = marshallerProvider;
    }

    @Override
    public void encode(NettyChannel channel, Object msg, ByteBuf out) throws Exception {
        Marshaller marshaller = marshallerProvider.getMarshaller(channel);
        // Reserve length place holder
        int lengthPos = out.I6();
        out.u6(lengthPlaceholder);
        marshaller.start(new cy4(out));
        marshaller.writeObject(msg);
        marshaller.finish();
        marshaller.close();

        int endPos = out.I6();
        // Counts only the marshalled bytes: lengthPos 10 and endPos 114 give 114 - 10 - 4 = 100,
        // which is passed to U5 with the reserved lengthPos.
        int length = endPos - lengthPos - lengthPlaceholder.length;
        out.U5(lengthPos, length);
    }
}
