/*
 * Combines a list of permission requesters into shared Compose state and requests them all at
 * once. Each combined flag is a derivedStateOf over the list, so it is recomputed when snapshot
 * state read from the items changes. launcher must be assigned before requestPermissions is
 * called.
 */
package unnamed

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue

class PermissionRequestState(mutablePermissions: List<PermissionRequester2>) : PermissionRequester {
    private val mutablePermissions = mutablePermissions


    private val allGrantedState = derivedStateOf {
        permissions.all { it.isGranted }
    }
    override val allGranted: Boolean by allGrantedState
    private val anyDeniedState = derivedStateOf {
        permissions.any { it.isPermanentlyDenied }
    }
    override val anyDenied: Boolean by anyDeniedState
    private val needsRationaleState = derivedStateOf {
        permissions.any { it.needsRational }
    }
    override val needsRationale: Boolean by needsRationaleState
    override val permissions: List<PermissionRequester2> = mutablePermissions

    var launcher: ActivityLauncher? = null

    override fun requestPermissions() {
        // Throws IllegalStateException if launcher has not been set.
        val launcher = launcher ?: error("ActivityResultLauncher cannot be null")
        launcher.launch(mutablePermissions.map { it.permission }.toTypedArray())
    }
}
