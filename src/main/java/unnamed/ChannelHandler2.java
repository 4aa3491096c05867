package unnamed;

/** A channel handler as SharableChecker sees it: whether it may be added to more than one pipeline. */
public interface ChannelHandler2 {
    boolean isSharable();
}
