/*
 * Predicate over sharing commands: true for every command except START.
 */
package unnamed

import kotlinx.coroutines.flow.SharingCommand
class StartStateCheck : suspend (SharingCommand) -> Boolean {
    override suspend fun invoke(state: SharingCommand): Boolean {
        return state != SharingCommand.START
    }
}
