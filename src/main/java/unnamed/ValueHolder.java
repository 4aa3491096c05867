/*
 * A ValueProvider2 that also exposes a single value, which may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ValueHolder extends ValueProvider2 {

    @Nullable
    Object getValue();

}
