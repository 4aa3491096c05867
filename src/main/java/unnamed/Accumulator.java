package unnamed;


/**
 * A mutable long accumulator.
 */
public interface Accumulator {
    void add(long value);

    void increment();

    long sum();
}
