package unnamed;

/**
 * An interface which combines {@link ChannelSender} and {@link ChannelReceiver}.
 */
public interface CombinedChannelInterface extends ChannelSender, ChannelReceiver { }
