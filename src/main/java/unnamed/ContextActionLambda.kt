package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elrolio.manager.activation.ActivationManager

/**
 * Action 0 returns the ActivationManager built on the context. Every other value starts an activity and returns Unit.
 */
class ContextActionLambda(val context: Context, val action: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (action) {
            0 -> return ActivationManager(context)
            1 -> {
                // Opens the system accessibility settings
                val intent = Intent("android.settings.ACCESSIBILITY_SETTINGS")
                // Required when context is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            else -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example")))
        }
        return Unit
    }
}
