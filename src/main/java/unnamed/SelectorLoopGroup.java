/*
 * Multi-threaded loop group whose children are du4 loops, each given the group's SelectorProvider.
 * The constructors fill in defaults for the thread count, executor or thread factory, and
 * SelectorProvider.provider() before reaching the superclass. setIoRatio and rebuildSelectors
 * apply one call to every child.
 */
package unnamed;

import java.nio.channels.spi.SelectorProvider;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;

public class SelectorLoopGroup extends MultiThreadLoopGroup  {
    public SelectorLoopGroup() {
        this(0);
    }

    public SelectorLoopGroup(int nThreads) {
        // The cast picks the Executor overload, since a bare null would match both two-argument
        // constructors.
        this(nThreads, (Executor) null);
    }

    /**
     * @param nThreads 线程数量大小
     * **/
    public SelectorLoopGroup(int nThreads, ThreadFactory threadFactory) {
        this(nThreads, threadFactory, SelectorProvider.provider());
    }

    public SelectorLoopGroup(int threader, Executor e) {
        this(threader, e, SelectorProvider.provider());
    }

    public SelectorLoopGroup(int nThreads, ThreadFactory threadFactory, SelectorProvider selectorProvider) {
        super(nThreads, threadFactory, selectorProvider);
    }

    public SelectorLoopGroup(int nThreads, Executor executor, SelectorProvider selectorProvider) {
        super(nThreads, executor, selectorProvider);
    }

    @Override
    public TaskEventHandler newChild(Executor executor, Object... args) throws Exception {
        // args[0] must be the SelectorProvider handed to the superclass constructor.
        return new du4(this, executor, (SelectorProvider) args[0]);
    }

    /**
     * Sets the I/O ratio of every child event loop.
     */
    public void setIoRatio(int ioRatio) {
        // Each child is cast to du4, the type newChild builds.
        for (AdSourceConfig child : children()) {
            ((du4) child).setIoRatio(ioRatio);
        }
    }

    /**
     * Rebuilds the selectors of every child event loop.
     */
    public void rebuildSelectors() {
        for (AdSourceConfig child : children()) {
            ((du4) child).rebuildSelector();
        }
    }
}
