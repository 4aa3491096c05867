/*
 * Rejects sharable handlers: checkNotSharable throws IllegalStateException when the handler's
 * isSharable() returns true and otherwise returns normally.
 */
package unnamed;

public final class SharableChecker {
    private SharableChecker() {
    }

    public static void checkNotSharable(ChannelHandler2 channelHandler) {
        if (channelHandler.isSharable()) {
            throw new IllegalStateException("@Sharable annotation is not allowed");
        }
    }
}
