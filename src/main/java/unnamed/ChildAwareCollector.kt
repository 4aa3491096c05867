/*
 * Subclass of df6 whose k0 treats a ChildCancelledException as handled and returns true; any other
 * cause goes to g0.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.internal.ChildCancelledException

internal class ChildAwareCollector<T>(
    context: CoroutineContext,
    uCont: hb5<T>
) : df6<T>(context, uCont) {

    public override fun k0(cause: Throwable): Boolean {
        return if (cause is ChildCancelledException) {
            true
        } else {
            g0(cause)
        }
    }
}
