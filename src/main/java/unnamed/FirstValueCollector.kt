package unnamed

import kotlin.jvm.internal.Ref

// Stores the first value matching the predicate and aborts the collection.
class FirstValueCollector(
    val predicate: suspend (Any?) -> Boolean,
    val resultRef: Ref.ObjectRef<Any?>
) : ht {
    public override suspend fun emit(value: Any?) {
        if (predicate(value)) {
            resultRef.element = value
            // Throwing stops the upstream flow as soon as a match is stored.
            throw a(this)
        }
    }
}
