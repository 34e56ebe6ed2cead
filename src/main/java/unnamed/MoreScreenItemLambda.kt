package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.runtime.Composer

/**
 * Draws one fixed USSD menu card; the item scope and changed flags are not used.
 */
class MoreScreenItemLambda(private val navigator: DashboardSection) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        MenuCard(
            "USSD",
            Icons.Default.PhoneAndroid,
            NavigationLambda(navigator, 7),
            composer,
            6
        )
    }
}
