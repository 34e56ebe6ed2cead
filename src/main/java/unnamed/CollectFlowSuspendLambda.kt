/*
 * Collects flow into holder in one of three ways, chosen by which mode object this is.
 * Converters.immediateMode collects at once. Converters.deferredMode first calls
 * DialogUtils.awaitCondition on the holder's state flow and then collects. Any other mode hands
 * the mode-derived state flow to DialogUtils.collectWith with a CollectorEmitAction.
 */
package unnamed

/**
 * Collecte le flux source dans le detenteur selon le mode de demarrage.
 */
class CollectFlowSuspendLambda(
    val mode: CollectionMode,
    val flow: DataFlow,
    val holder: FlowCollectorHolder,
    val argument: Any?
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        // Modes are compared by reference, so a distinct but equal mode object goes to a later
        // branch.
        if (mode === Converters.immediateMode) {
            flow.collect(holder)
            return
        }
        // Both remaining branches cast holder to CollectorHolderBase, so a holder of any other
        // type throws ClassCastException here.
        if (mode !== Converters.deferredMode) {
            DialogUtils.collectWith(
                DialogUtils.adaptFlow(
                    mode.toFlow(
                        (holder as CollectorHolderBase).stateFlow()
                    )
                ),
                CollectorEmitAction(flow, holder, argument, null)
            )
            return
        }
        DialogUtils.awaitCondition(
            (holder as CollectorHolderBase).stateFlow(),
            FlowTransform(2, null)
        )
        flow.collect(holder)
    }
}
