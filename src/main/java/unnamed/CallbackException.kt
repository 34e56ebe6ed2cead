/*
 * Unchecked exception that carries a CallbackName alongside the Throwable it wraps as its cause.
 */
package unnamed

class CallbackException(@JvmField val callbackName: CallbackName, override val cause: Throwable) : RuntimeException(cause)
