/*
 * IOException carrying an SMS error message and, optionally, its underlying cause.
 */
package unnamed

import java.io.IOException

// Custom I/O exception
class SmsIoException : IOException {
    constructor(message: String) : super(message, null)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
