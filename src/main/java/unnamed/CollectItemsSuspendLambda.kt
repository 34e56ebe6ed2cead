package unnamed

class CollectItemsSuspendLambda(
    private val items: List<Any?>,
    target: MutableList<Any?>
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        for (item in items) {
            CoroutineHelper.checkItem(item)
            // Processing an item never completes; it always ends here.
            throw NullPointerException()
        }
        // Reached only when items is empty. The scope comes back unchanged.
        return scope
    }
}
