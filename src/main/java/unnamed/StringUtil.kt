package unnamed

object StringUtil {
    /** Whether the two strings are equal, case ignored when ignoreCase; two nulls are equal. */
    fun equalsIgnoreCase(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)
}
