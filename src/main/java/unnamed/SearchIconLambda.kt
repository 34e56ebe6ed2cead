package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class SearchIconLambda(arity: Int) :
    Lambda<Unit>(arity),
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Screen readers announce this French label, so it must describe the search action.
        Icon(Icons.Default.Search, contentDescription = "Rechercher")
    }

    companion object {
        val searchIconInstance = SearchIconLambda(2)
    }
}
