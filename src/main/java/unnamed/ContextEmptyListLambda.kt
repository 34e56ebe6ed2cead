package unnamed

import android.content.Context

object ContextEmptyListLambda {
    /**
     * Ignores the Context and always returns an empty list of Simbox entries.
     */
    val instance: (Context) -> List<Simbox> = { emptyList() }
}
