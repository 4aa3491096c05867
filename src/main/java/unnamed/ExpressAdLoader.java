/*
 * Interface extending AdLoaderBase with two ad-request methods (with or without ChannelOptions),
 * each returning a ChannelResult, and a next() accessor returning a TaskEventHandler.
 */
package unnamed;

public interface ExpressAdLoader extends AdLoaderBase {
    abstract ChannelResult requestAdWithConfig(NetChannel channelHandlerContext, ChannelOptions channelOptions);

    abstract ChannelResult requestAd(NetChannel channelHandlerContext);

    abstract TaskEventHandler next();
}
