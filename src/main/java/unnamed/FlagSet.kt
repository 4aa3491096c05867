/*
 * Seven boolean flags with defaults, all false except isFlagC; DefaultFlags keeps every default.
 */
package unnamed

interface FlagSet {

    fun isFlagA(): Boolean = false

    fun isFlagB(): Boolean = false

    fun isFlagC(): Boolean = true

    fun isFlagD(): Boolean = false

    fun isFlagE(): Boolean = false

    fun isFlagF(): Boolean = false

    fun isFlagG(): Boolean = false


    object DefaultFlags : FlagSet
}
