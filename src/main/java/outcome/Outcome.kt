package outcome

/**
 * Java access to kotlin.Result in its raw form (a value, or a Result.Failure for an exception),
 * whose own helpers Java cannot call.
 */
object Outcome {
    /** The exception of a failed raw result, or null for a success (Result.exceptionOrNull). */
    @JvmStatic
    fun errorOf(value: Any?): Throwable? = Result.success(value).exceptionOrNull()

    /** The raw result boxed as a kotlin.Result instance, as a suspend function returning Result hands it on. */
    @JvmStatic
    fun box(value: Any?): Any = Result.success(value)
}
