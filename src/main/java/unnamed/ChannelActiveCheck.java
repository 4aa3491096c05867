/*
 * Lets a channel's active state be checked through a future; the default answers at once with an
 * already-succeeded future holding isActive.
 */
package unnamed;

public interface ChannelActiveCheck {

    ChannelActiveCheck DEFAULT = new ChannelActiveCheck() {

        @Override
        public Future2<Boolean> checkActive(NetChannel channel) {
            return channel.pipeline().newSucceededFuture(channel.isActive() ? Boolean.TRUE : Boolean.FALSE);
        }

    };

    Future2<Boolean> checkActive(NetChannel channel);

}
