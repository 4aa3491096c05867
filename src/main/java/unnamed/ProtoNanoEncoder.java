/*
 * Serializes each nano protobuf message into a new buffer sized to exactly its serialized length
 * and passes that buffer on through the output list. It keeps no fields, so one instance can be
 * shared.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import io.netty.channel.ChannelHandler;

import java.util.List;

@ChannelHandler.Sharable
public class ProtoNanoEncoder extends MessageToListEncoder<MessageNano> {

    @Override
    public void encode(ChannelContext ctx, MessageNano msg, List<Object> out)
            throws Exception {
        final int msgSize = msg.getSerializedSize();
        ByteBuf buffer = ctx.allocator().allocate(msgSize, msgSize);
        // The message is written straight into the buffer's backing array, starting at its array
        // offset.
        msg.writeTo(CodedOutputByteBufferNano.newInstance(buffer.array(), buffer.arrayStart(), msgSize));
        buffer.writeInt(msgSize);
        out.add(buffer);
    }
}
