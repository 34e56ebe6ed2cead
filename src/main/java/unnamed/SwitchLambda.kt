/*
 * Packs several unrelated callbacks into one function object, with mode choosing both the
 * behaviour and what target must hold. Mode 2 runs target as SQL on the database it is given,
 * modes 3 to 5 fill a lazy list, and mode 6 resumes target as a continuation. invoke(Any?) is the
 * entry point: it casts its argument and dispatches to the typed overloads, so a wrong argument or
 * target type ends in a ClassCastException.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.coroutines.Continuation
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Help
import androidx.compose.material.icons.filled.Rule
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.navigation.NavController
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elrolio.manager.data.entity.Contact

/**
 * One-argument callback whose behaviour is selected by [mode]: a continuation resume, SQL
 * execution and lazy list content.
 */
@Suppress("UNCHECKED_CAST")
class SwitchLambda(
    val target: Any?,
    val mode: Int,
) : (Any?) -> Any? {
    /**
     * Builds list content for mode 4 (selected contacts) and every other mode (the More list). The
     * type of target depends on mode, and a mismatch fails the cast.
     */
    fun invoke(scope: LazyListScope) {
        // Mode 4 needs a State of contacts as target. Modes 3 and 5 both fall to the else branch
        // and need a NavController.
        when (mode) {
            4 -> {
                // Shows at most 10 entries, followed by an extra item when there are more.
                val state = target as State<List<*>>
                // take(10) returns a new list, which also works when fewer than 10 entries are
                // present; the item lambdas index into this list.
                val list = state.value.take(10)
                // The key is always null, so items are keyed by position, and each item's content
                // type is null.
                val keySelector: ((Any?) -> Any)? = null
                val contentTypeSelector = { _: Any? -> null }
                scope.items(
                    list.size,
                    if (keySelector != null) { i: Int -> keySelector(list[i]) } else null,
                    { i: Int -> contentTypeSelector(list[i]) },
                    { i -> (list[i] as Contact).let { AssistChip(onClick = {}, label = { Text("${it.firstName} ${it.lastName}") }) } },
                )
                // E.g. 13 contacts give ten chips followed by "+3"; 10 or fewer add nothing.
                if (state.value.size > 10) {
                    scope.item(
                        null,
                        null,
                        { Text("+${state.value.size - 10}") },
                    )
                }
            }
            else -> {
                val controller = target as NavController
                // Items appear in call order: planning, rules, more, history, help, settings.
                scope.item(
                    null,
                    null,
                    { MorePlanningItem(controller) },
                )
                scope.item(
                    null,
                    null,
                    { MenuCard("Règles", Icons.Default.Rule) { controller.navigate("rules") } },
                )
                scope.item(
                    null,
                    null,
                    { MoreScreenItemLambda(controller)(this) },
                )
                scope.item(
                    null,
                    null,
                    { HistoryItemContent(controller)(this) },
                )
                scope.item(
                    null,
                    null,
                    { MenuCard("Aide", Icons.Default.Help) { controller.navigate("help") } },
                )
                scope.item(
                    null,
                    null,
                    { MenuCard("Paramètres", Icons.Default.Settings) { controller.navigate("settings") } },
                )
            }
        }
    }

    /**
     * Mode 2 returns null. Every other mode returns Unit. Mode 6 and all unlisted values go to the
     * Throwable handler.
     */
    override fun invoke(o: Any?): Any? =
        when (mode) {
            2 -> {
                val db = o as SupportSQLiteDatabase
                db.execSQL(target as String)
                null
            }
            3 -> {
                // The explicit cast selects the LazyListScope overload instead of calling this
                // function again.
                invoke(o as LazyListScope)
                Unit
            }
            4 -> {
                invoke(o as LazyListScope)
                Unit
            }
            5 -> {
                invoke(o as LazyListScope)
                Unit
            }
            6 -> {
                // o must be null or a Throwable, or the cast throws.
                invoke(o as Throwable?)
                Unit
            }
            else -> {
                invoke(o as Throwable?)
                Unit
            }
        }

    fun invoke(e: Throwable?) {
        when (mode) {
            // Only mode 6 acts here. It resumes with success whatever e holds, and all other modes
            // ignore the call.
            6 -> (target as Continuation<Unit>).resumeWith(Result.success(Unit))
        }
    }
}
