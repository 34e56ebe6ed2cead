package unnamed

import kotlin.jvm.internal.Ref

public class AbortableFlow<T>(val upstream: Flow<T?>) : Flow<T?>{

    override suspend fun collect(collector: FlowCollector<T?>): Unit {
        // A fresh counter for each collect call, so every collection starts counting from zero.
        val consumed = Ref.IntRef()
        try
        {
            upstream.collect(LimitedFlowCollector(consumed, limit, collector))
        }
        catch (e: AbortFlowException)
        {
        // An abort raised for this collector just ends the flow; any other abort is passed on.
            if (e.owner !== collector)
            {
                throw e
            }
        }
    }

    val limit: Int = 1
}
