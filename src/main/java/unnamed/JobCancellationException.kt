package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/**
 * Cancellation exception that carries the cancelled [job]. Two instances are equal when
 * their message, job and cause are equal. No stack trace is recorded.
 */
class JobCancellationException(
    message: String,
    cause: Throwable?,
    @Transient
    @JvmField
    val job: Job
) : CancellationException(message) {
    /**
     * A null cause leaves the cause unset, since initCause is called only when there is a cause.
     */
    init {
        if (cause != null) {
            initCause(cause)
        }
    }

    override fun equals(other: Any?): Boolean =
        other === this ||
            other is JobCancellationException &&
            other.message == message && other.job == job && other.cause == cause

    /**
     * The stack is never walked, which saves that cost each time an instance is created.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = arrayOf()
        return this
    }

    /**
     * Built from the same three fields as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int =
        (message!!.hashCode() * 31 + job.hashCode()) * 31 + (cause?.hashCode() ?: 0)

    override fun toString(): String =
        super.toString() + "; job=" + job
}
