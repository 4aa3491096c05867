/*
 * Subclass of AbstractFlagCollection whose four flag checks all return true. Each override is
 * final, so subclasses cannot change the answers.
 */
package unnamed

open class TrueFlagCollection<E> : AbstractFlagCollection<E>() {
    public final override fun isFirstFlagSet(): Boolean {
        return true
    }

    public final override fun isSecondFlagSet(): Boolean {
        return true
    }

    public final override fun isThirdFlagSet(): Boolean {
        return true
    }

    public final override fun isFourthFlagSet(): Boolean {
        return true
    }
}
