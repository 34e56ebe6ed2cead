package unnamed

/**
 * Can be passed wherever a suspend () -> Unit is expected.
 */
class PlaceholderSuspendLambda : suspend () -> Unit {
    // Every invocation fails with a NullPointerException.
    override suspend fun invoke() {
        throw NullPointerException()
    }
}
