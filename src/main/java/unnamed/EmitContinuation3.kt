/*
 * Suspends while the owning MappingCollector emits null.
 */
package unnamed

class EmitContinuation3(

    private val owner: MappingCollector
) {

    suspend fun invokeSuspend() {
        owner.emit(null)
    }
}
