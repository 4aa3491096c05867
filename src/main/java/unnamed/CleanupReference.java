/*
 * A phantom reference that registers on a FinalizableReferenceQueue's underlying queue.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

import java.lang.ref.PhantomReference;

import javax.annotation.CheckForNull;

/**
 * A {@link PhantomReference} registered with the queue of a {@link FinalizableReferenceQueue}.
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class CleanupReference<T> extends PhantomReference<T> implements FinalizableReference {

    public CleanupReference(@CheckForNull T referent, FinalizableReferenceQueue cleanupQueue) {
        super(referent, cleanupQueue.queue);
        // Each new reference also triggers cleanUp on the same queue, right after it is
        // registered.
        cleanupQueue.cleanUp();
    }
}
