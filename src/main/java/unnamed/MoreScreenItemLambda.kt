package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
/**
 * Draws one fixed USSD menu card; the item scope is not used.
 */
class MoreScreenItemLambda(private val navigator: NavController) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        MenuCard(
            "USSD",
            Icons.Default.PhoneAndroid,
            NavigationLambda(navigator, 7),
        )
    }
}
