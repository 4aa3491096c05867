/*
 * Routes download message snapshots: ImmediateSnapshot instances go straight to the receiver, and
 * every other snapshot goes into a SnapshotQueue built around that same receiver. setReceiver
 * replaces the receiver and the queue together, and a null receiver makes dispatch drop every
 * later snapshot. One instance is shared through a holder class.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public class SnapshotDispatcher {
    public interface SnapshotReceiver {
        void receive(MessageSnapshot snapshot);
    }

    /**
     * Both fields are volatile so a dispatch on another thread sees the receiver and queue from
     * the latest setReceiver.
     */
    private volatile SnapshotQueue delegate;
    private volatile SnapshotReceiver receiver;

    public static SnapshotDispatcher getInstance() {
        return SnapshotDispatcher.SingletonHolder.getInstance();
    }

    public void dispatch(MessageSnapshot snapshot) {
        // Immediate snapshots skip the queue and reach the receiver on the calling thread.
        if (snapshot instanceof ImmediateSnapshot) {
            if(receiver != null) {
                receiver.receive(snapshot);
            }
        } else {
            if(delegate != null) {
                delegate.enqueue(snapshot);
            }
        }
    }

    public void setReceiver(SnapshotReceiver receiver) {
        this.receiver = receiver;
        // Clearing the queue with the receiver means queued snapshots have no receiver they could
        // reach, so dispatch drops them instead.
        if(receiver == null) {
            delegate = null;
        } else {
            delegate = new SnapshotQueue(5, receiver);
        }
    }

    public static final class SingletonHolder {
        private static final SnapshotDispatcher INSTANCE = new SnapshotDispatcher();
        public static SnapshotDispatcher getInstance() {
            return INSTANCE;
        }
    }
}
