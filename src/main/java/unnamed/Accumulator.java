package unnamed;

import com.google.common.hash.ElementTypesAreNonnullByDefault;

/**
 * A mutable long accumulator.
 */
@ElementTypesAreNonnullByDefault
public interface Accumulator {
    void add(long value);

    void increment();

    long sum();
}
