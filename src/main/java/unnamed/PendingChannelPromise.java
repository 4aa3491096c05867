/*
 * Marker interface that adds nothing to NetChannel, so an implementation is simply a NetChannel.
 */
package unnamed;

public interface PendingChannelPromise extends NetChannel {
}
