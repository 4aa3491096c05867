/*
 * A channel promise that is complete from the moment it is built and never reports an error.
 */
package unnamed;

public final class NoOpSplashWorker extends AbstractChannelPromise {
    public NoOpSplashWorker(NetChannel channel, AdSourceConfig adSourceConfig) {
        super(channel, adSourceConfig);
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Throwable getError() {
        return null;
    }
}
