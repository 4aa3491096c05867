/*
 * Supplies an optional name; EMPTY is a shared instance that always returns null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface NameHolder {
    NameHolder EMPTY = new NameHolder() {

        @Override
        @Nullable
        public String getName() {
            return null;
        }

    };

    @Nullable
    String getName();
}
