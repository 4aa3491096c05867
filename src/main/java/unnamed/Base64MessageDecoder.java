/*
 * Decoder that turns each inbound ByteBuf into its Base64-decoded form, using one dialect fixed at
 * construction (STANDARD by default). It can be marked Sharable because its only state is that
 * final field.
 */
package unnamed;

import io.netty.channel.ChannelHandler;
import io.netty.handler.codec.base64.Base64Dialect;

import java.util.List;
import java.util.Objects;

@ChannelHandler.Sharable
public class Base64MessageDecoder extends TypedMessageDecoder<ByteBuf> {
    private final Base64Dialect dialect;

    public Base64MessageDecoder() {
        this(Base64Dialect.STANDARD);
    }

    public Base64MessageDecoder(Base64Dialect dialect) {
        // A null dialect fails here, at construction, rather than on the first decoded message.
        Objects.requireNonNull(dialect, "dialect");
        this.dialect = dialect;
    }

    @Override
    public void decodeTyped(NettyChannel ctx, ByteBuf msg, List<Object> out) throws Exception {
        out.add(Base64Codec.decode(msg, msg.A5(), msg.z5(), dialect));
    }
}
