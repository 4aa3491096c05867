/*
 * Static checks that throw an unchecked exception when a condition fails, and otherwise return
 * without effect.
 */
package unnamed;

import androidx.annotation.Nullable;

/** The state, argument and null checks of the media classes (PtsTimestampAdjuster and the like). */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * The message is only turned to text on failure, via String.valueOf, so a null message reads
     * "null".
     */
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the reference itself, so a check and an assignment fit in one expression.
     */
    public static <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T castNonNull(@Nullable T value) {
        // Does no check: a null passes straight through.
        return value;
    }
}
