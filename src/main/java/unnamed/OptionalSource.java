/*
 * Supplies an optional SimpleType that may be null. NullSource is a single shared instance that
 * always supplies null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OptionalSource {

    @Nullable
    SimpleType get();

    public static final class NullSource implements OptionalSource {
        @NotNull
        public static final OptionalSource.NullSource INSTANCE;

        @Override
        @Nullable
        public SimpleType get() {
            return null;
        }

        /**
         * The private constructor and static initializer make INSTANCE the only NullSource.
         */
        private NullSource() {
        }

        static {
            INSTANCE = new OptionalSource.NullSource();
        }
    }
}
