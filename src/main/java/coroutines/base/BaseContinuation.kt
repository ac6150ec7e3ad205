/*
 * Base for state-machine continuations that resume a chain of suspended frames in a loop instead
 * of by recursion. resumeWith passes a result to invokeSuspend and wraps the outcome, or the
 * thrown exception, in a Result. It then moves to the completion while that completion is another
 * BaseContinuation, which keeps the call stack flat. A completion of any other kind is resumed
 * directly, and that ends the loop.
 */
package coroutines.base

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

abstract class BaseContinuation(val completion: Continuation<Any?>?) : Continuation<Any?>,
    CoroutineStackFrame, Serializable {

    open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
    }

    override val callerFrame: CoroutineStackFrame? get() = completion as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = kotlin.coroutines.jvm.internal.getStackTraceElement(this)

    abstract fun invokeSuspend(result: Result<Any?>): Any?

    abstract fun releaseIntercepted()
    final override fun resumeWith(result: Result<Any?>) {
        var current: BaseContinuation = this
        var param: Result<Any?> = result
        while (true) {
            val completion = current.completion
            param = try {
                val outcome = current.invokeSuspend(param)
                // COROUTINE_SUSPENDED means this frame will be resumed later, so the chain stops
                // here and the outer frames are left waiting.
                if (outcome === COROUTINE_SUSPENDED) return
                Result.success(outcome)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
            // This frame is released because it has finished, before its completion receives its
            // result.
            current.releaseIntercepted()
            if (completion is BaseContinuation) {
                current = completion
            } else {
                completion!!.resumeWith(param)
                return
            }
        }
    }

    override fun toString(): String = "Continuation at ${getStackTraceElement() ?: javaClass.name}"
}
