package unnamed

/** Four flag checks that a subclass answers, as TrueFlagCollection does. */
abstract class AbstractFlagCollection<E> {
    abstract fun isFirstFlagSet(): Boolean

    abstract fun isSecondFlagSet(): Boolean

    abstract fun isThirdFlagSet(): Boolean

    abstract fun isFourthFlagSet(): Boolean
}
