/*
 * getNoOp returns the same shared object on every call, so callers can compare against it by
 * identity.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

/** Holds a shared {@link Runnable} that does nothing. */
@Beta
@GwtCompatible
public final class NoOpRunnables {

    /**
     * Private so the class cannot be instantiated.
     */
    private NoOpRunnables() {}

    private static final Runnable NO_OP =
            new Runnable() {
                @Override
                public void run() {}
            };

    public static Runnable getNoOp() {
        return NO_OP;
    }
}
