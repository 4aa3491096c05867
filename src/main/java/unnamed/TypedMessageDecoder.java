package unnamed;

public abstract class TypedMessageDecoder<I> extends MessageDecoderBase {

    private final TypeMatcher validator;
    private final boolean releaseOnFailure;

    public TypedMessageDecoder() {
        this(true);
    }

    public TypedMessageDecoder(boolean releaseOnFailure) {
        validator = TypeMatcher.forTypeParameter(this, TypedMessageDecoder.class, "I");
        this.releaseOnFailure = releaseOnFailure;
    }

    public TypedMessageDecoder(Class<? extends I> inboundMessageType) {
        this(inboundMessageType, true);
    }

    public TypedMessageDecoder(Class<? extends I> inboundMessageType, boolean releaseOnFailure) {
        validator = TypeMatcher.forType(inboundMessageType);
        this.releaseOnFailure = releaseOnFailure;
    }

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

    public abstract void writeItem(NettyChannel channel, I msg) throws Exception;
}
