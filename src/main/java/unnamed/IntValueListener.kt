/*
 * Single-method callback that receives the new Int value.
 */
package unnamed

interface IntValueListener {
    fun onValueChanged(newValue: Int)
}
