/*
 * When a registered remote callback dies, this removes its client id from the service's f.
 */
package unnamed

import android.os.IInterface
import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService

class ClientCallbackList(
    val service: MultiInstanceInvalidationService
) : RemoteCallbackList<IInterface>() {

    override fun onCallbackDied(callback: IInterface, cookie: Any?) {
        // A cookie that is not an Int throws ClassCastException.
        val clientId = cookie as Int
        service.f.remove(clientId)
    }
}
