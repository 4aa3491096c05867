package unnamed;

import io.netty.handler.codec.DecoderException;
import io.netty.util.internal.RecyclableArrayList;

import java.util.List;

/**
 * Decodes inbound messages of type {@code I} into other messages; messages of any other type
 * are passed on unchanged.
 *
 * @param <I>   The type of messages that should be decoded
 */
public abstract class TypedMessageDecoder<I> extends MessageDecoderBase {

    private final TypeMatcher validator;
    private final boolean releaseOnFailure;

    /**
     * Creates a new instance that determines the message type from the sub-class's type parameter.
     */
    public TypedMessageDecoder() {
        this(true);
    }

    public TypedMessageDecoder(boolean releaseOnFailure) {
        validator = TypeMatcher.forTypeParameter(this, TypedMessageDecoder.class, "I");
        this.releaseOnFailure = releaseOnFailure;
    }

    /**
     * Creates a new instance for the given message type.
     *
     * @param inboundMessageType    The type that should be decoded.
     */
    public TypedMessageDecoder(Class<? extends I> inboundMessageType) {
        this(inboundMessageType, true);
    }

    public TypedMessageDecoder(Class<? extends I> inboundMessageType, boolean releaseOnFailure) {
        validator = TypeMatcher.forType(inboundMessageType);
        this.releaseOnFailure = releaseOnFailure;
    }

    /**
     * Returns {@code true} if the given message should be decoded, {@code false} if it should be passed on as it is.
     */
    public boolean accepts(final Object msg) throws Exception {
        return validator.matches(msg);
    }

    @Override
    public void handleMessage(NettyChannel channel, Object msg) throws Exception {
        boolean release = true;
        try {
            if (accepts(msg)) {
                @SuppressWarnings("unchecked")
                I imsg = (I) msg;
                writeItem(channel, imsg);
            } else {
                release = false;
                channel.pushMessage(msg);
            }
        } finally {
            if (releaseOnFailure && release) {
                ReferenceReleaser.release(msg);
            }
        }
    }

    @Override
    public void decode(NettyChannel ctx, Object msg) throws Exception {
        RecyclableArrayList out = RecyclableArrayList.newInstance();
        int originalSize = 0;
        try {
            if (accepts(msg)) {
                @SuppressWarnings("unchecked")
                I cast = (I) msg;
                try {
                    decodeTyped(ctx, cast, out);
                } finally {
                    ReferenceReleaser.release(cast);
                }
            } else {
                out.add(msg);
            }
        } catch (DecoderException e) {
            throw e;
        } catch (Exception e) {
            throw new DecoderException(e);
        } finally {
            // messages produced so far are passed on even if decoding failed
            int size = out.size();
            for (int i = originalSize; i < size; ++i) {
                ctx.pushMessage(out.get(i));
            }
            out.recycle();
        }
    }

    public abstract void writeItem(NettyChannel channel, I msg) throws Exception;

    /**
     * Decodes a received message to other messages.
     *
     * @param ctx   the channel the message was received on
     * @param msg   the msg that needs to be decoded
     * @param out   the {@link List} that receives the decoded messages
     * @throws Exception if decoding fails
     */
    public abstract void decodeTyped(NettyChannel ctx, I msg, List<Object> out) throws Exception;
}
