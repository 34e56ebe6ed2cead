/*
 * Tracks one runtime permission for Compose, holding its status as observable state. The status is
 * set at construction from checkPermissionState, which gives either granted or denied with a flag
 * saying whether to show a rationale; calling it again gives a fresh status.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PermissionRequester2(val permission: String, val context: Context, val activity: Activity) {
    val permissionState: MutableState<PermissionStatus> = mutableStateOf(checkPermissionState())

    fun checkPermissionState(): PermissionStatus {
        // Only a result of 0, Android's value for PERMISSION_GRANTED, counts as granted.
        return if (ContextCompatHelper.checkSelfPermission(context, permission) == 0) {
            PermissionGranted
        } else {
            // Avant l'API 33, POST_NOTIFICATIONS n'a jamais de justification à afficher
            val permissionDeniedPreRationale = Build.VERSION.SDK_INT < 33 && android.text.TextUtils.equals(android.Manifest.permission.POST_NOTIFICATIONS, permission)
            // && short-circuits, so for POST_NOTIFICATIONS below API 33 no helper runs and
            // rationale is false; otherwise the helper is picked by API level, for example SDK 33
            // uses ActivityCompatHelper and SDK 30 PermissionCheckHelper.
            val rationale = !permissionDeniedPreRationale && (if (Build.VERSION.SDK_INT >= 32) {
                ActivityCompatHelper.shouldShowRationale(activity, permission)
            } else {
                if (Build.VERSION.SDK_INT == 31) {
                    ActivityCompatApi31Helper.shouldShowRationale(activity, permission)
                } else {
                    PermissionCheckHelper.shouldShowRationale(activity, permission)
                }
            })
            PermissionDenied(rationale)
        }
    }
}
