/*
 * Builds a NavControllerViewModel whatever class is requested, casting it unchecked to the
 * caller's type.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavControllerViewModel

class NavControllerViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return NavControllerViewModel() as T
    }
}
