package unnamed

import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.ui.viewmodels.UssdViewModel

// Kind 0 toggles the config's active state; any other kind runs its USSD code.
internal class UssdConfigAction(val viewModel: UssdViewModel, val config: UssdConfig, val kind: Int) : Function0<Unit> {

    override fun invoke() {
        // Only kind 0 toggles. Every other kind runs the code on the config's SIM slot.
        if (this.kind == 0) {
            this.viewModel.toggleConfigActive(this.config)
            return
        }
        this.viewModel.executeUssd(this.config.ussdCode, this.config.simSlot)
    }

}
