/*
 * Sealed success/failure type, with helpers that convert from kotlin.Result, read the value or
 * null, or rethrow the stored error. IntPair is a Success whose value pairs its two codes.
 */
package app.result

/**
 * Outcome of a call into the sync side: a Success with its value or a Failure with its error.
 */
sealed class Result<out T>

open class Success<out T>(@JvmField val value: T) : Result<T>()

class Failure(@JvmField val error: Throwable) : Result<Nothing>()

/**
 * The consent status the sync side reports: the jurisdiction code (1 to 17) and the consent code
 * (1 declined, 2 accepted, anything else no record).
 */
class IntPair(@JvmField val jurisdictionCode: Int, @JvmField val consentCode: Int) :
    Success<Pair<Int, Int>>(Pair(jurisdictionCode, consentCode))

/**
 * Hears the results the sync side reports. ContextBatchCoroutine names it OnPendingReadyListener.
 */
interface ResultListener {
    fun onResult(context: android.content.Context, result: Result<*>)
}

typealias OnPendingReadyListener = ResultListener

/**
 * fold turns a kotlin success into a Success and its exception into a Failure, keeping the same
 * throwable.
 */
fun <T> kotlin.Result<T>.toResult(): Result<T> = fold({ Success(it) }, { Failure(it) })

/**
 * A Failure and a Success holding null both give null.
 */
fun <T> Result<T>.getOrNull(): T? = (this as? Success<T>)?.value

fun <T> Result<T>.getOrThrow(): T = when (this) {
    is Success -> value
    is Failure -> throw error
}
