/*
 * Scoped coroutine that hands its completion to an inner continuation and reports that
 * continuation as its caller stack frame, with no stack trace element of its own.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class DispatchedContinuation<in T>(
    context: CoroutineContext,
    @JvmField val continuation: Continuation<T>
) : BaseCoroutine<T>(context, true), CoroutineStackFrame {

    override fun resumeWithMode(state: Any?, mode: Int) {
        if (state is CompletedExceptionally) {
            val cause = state.cause
            // Mode 4 passes the original cause through, while every other mode first recovers the
            // stack trace against the continuation.
            val exception = if (mode == 4) cause else recoverStackTrace(cause, continuation)
            continuation.resumeWithException(exception, mode)
            return
        }
        @Suppress("UNCHECKED_CAST")
        continuation.resumeWithValue(state as T, mode)
    }

    final override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    val job: Job? get() = parentContext[Job]

    final override fun isScopedCoroutine(): Boolean = true

    final override fun getStackTraceElement(): StackTraceElement? = null

    override fun defaultResumeMode(): Int = 2
}
