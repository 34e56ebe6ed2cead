package unnamed

/**
 * Boolean callback that ignores its argument and runs [onAction]; every [variant] behaves the same.
 */
class BooleanActionLambda(val variant: Int, val onAction: () -> Unit) : (Boolean) -> Unit {
    /**
     * The Boolean is discarded, so true and false run the same action.
     */
    override fun invoke(unused: Boolean) = onAction()
}
