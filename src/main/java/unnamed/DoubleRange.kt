package unnamed

/**
 * A range of values of type `Double`.
 */
public class DoubleRange(
    /**
     * The minimum value in the range.
     */
    override val start: Double,

    /**
     * The maximum value in the range (inclusive).
     */
    override val endInclusive: Double
) : ClosedFloatingPointRange<Double> {

    /**
     * Checks whether the specified [value] belongs to the range.
     */
    override fun contains(value: Double): Boolean = value >= start && value <= endInclusive

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    /**
     * Every empty range equals every other, whatever its bounds. For example, 2.0..1.0 equals
     * 5.0..3.0.
     */
    override fun equals(other: Any?): Boolean =
        other is DoubleRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    /**
     * Empty ranges all hash to -1, which keeps this consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"

    /**
     * Checks whether [a] is less than or equal to [b].
     */
    override fun lessThanOrEquals(a: Double, b: Double): Boolean = a <= b
}
