/*
 * Computes one of three values from a PermissionRequestState, picked by kind. Kind 0 gives whether
 * every permission is granted or the revoked list is empty, kind 1 the permissions not granted,
 * and any other kind whether some denied permission needs a rationale. Each call reads the states
 * afresh.
 */
package unnamed

class DerivedPermissionState(
    val state: PermissionRequestState,
    val kind: Int
) : () -> Any? {
    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            // All granted
            state.mutablePermissions.all { it.permissionState.value == PermissionGranted } ||
                state.revokedPermissions.value.isEmpty()
        }
        1 -> {
            // Not granted
            state.mutablePermissions.filter { it.permissionState.value != PermissionGranted }
        }
        else -> {
            // Should show rationale
            state.mutablePermissions.any { m ->
                val ps = m.permissionState.value
                // A state that is neither granted nor denied throws.
                when (ps) {
                    PermissionGranted -> false
                    is PermissionDenied -> ps.needsRationale
                    else -> { throw NoWhenBranchMatchedException() }
                }
            }
        }
    }
}
