package unnamed

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.coroutines.Continuation

/**
 * One-argument callback whose behaviour is selected by [mode]: completion handlers,
 * navigation state restore, SQL execution and lazy list content.
 */
@Suppress("UNCHECKED_CAST")
class SwitchLambda(
    val target: Any?,
    val mode: Int,
) : (Any?) -> Any? {
    /**
     * Builds list content for modes 3 and 4, and for every other mode. The type of target depends
     * on mode, and a mismatch fails the cast.
     */
    fun invoke(scope: LazyListScope) {
        when (mode) {
            3 -> {
                val items = (target as ItemsHolder).items
                scope.items(
                    items.size,
                    null,
                    IndexedContentType(items, 0),
                    composableLambdaInstance(-1091073711, true, IndexedItemContent(items, 0))
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            4 -> {
                // Shows at most 10 entries, followed by an extra item when there are more.
                val state = target as State<List<*>>
                // Only the first 10 entries become items. For example, 25 contacts give 10 rows
                // plus the overflow item.
                val list = state.value.take(10)
                val keySelector = ListItemSelectors.key
                val contentTypeSelector = ListItemSelectors.contentType
                // When there is no key selector, null keys are passed and items are keyed by
                // position.
                scope.items(
                    list.size,
                    if (keySelector != null) ListIndexLambda(list, 11, keySelector) else null,
                    ListIndexLambda(list, 12, contentTypeSelector),
                    composableLambdaInstance(-632812321, true, IndexedItemContent(list, 1))
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
                // Checks the full list, not the capped one. Exactly 10 entries show no overflow
                // item.
                if (state.value.size > 10) {
                    scope.item(
                        null,
                        null,
                        composableLambdaInstance(723993704, true, OverflowItemContent(state, 0))
                            as @Composable LazyItemScope.() -> Unit,
                    )
                }
            }
            else -> {
                // Six fixed items, all sharing the same controller, appear in the order they are
                // added here.
                val controller = target as NavController
                scope.item(
                    null,
                    null,
                    composableLambdaInstance(-1473401212, true, FirstSectionItem(controller))
                        as @Composable LazyItemScope.() -> Unit,
                )
                scope.item(
                    null,
                    null,
                    composableLambdaInstance(-1894422227, true, SecondSectionItem(controller))
                        as @Composable LazyItemScope.() -> Unit,
                )
                scope.item(
                    null,
                    null,
                    composableLambdaInstance(-183143860, true, ThirdSectionItem(controller))
                        as @Composable LazyItemScope.() -> Unit,
                )
                scope.item(
                    null,
                    null,
                    composableLambdaInstance(1528134507, true, FourthSectionItem(controller))
                        as @Composable LazyItemScope.() -> Unit,
                )
                scope.item(
                    null,
                    null,
                    composableLambdaInstance(-1055554422, true, FifthSectionItem(controller))
                        as @Composable LazyItemScope.() -> Unit,
                )
                scope.item(
                    null,
                    null,
                    composableLambdaInstance(655723945, true, SixthSectionItem(controller))
                        as @Composable LazyItemScope.() -> Unit,
                )
            }
        }
    }

    /**
     * Modes 1 and 2 return the controller and null. Every other mode returns Unit. Modes 0, 6 and
     * all unlisted values go to the Throwable handler.
     */
    override fun invoke(o: Any?): Any? =
        when (mode) {
            0 -> {
                invoke(o as Throwable?)
                Unit
            }
            1 -> {
                // Restores a navigation controller from its saved bundle.
                val bundle = o as Bundle?
                val controller = NavControllerFactory.createNavController(target as Context)
                // A null bundle returns a new controller with nothing restored.
                if (bundle != null) {
                    // The class loader must be set before the parcelables are read, or the app's
                    // classes cannot be unparcelled.
                    bundle.classLoader = controller.context.classLoader
                    controller.navigatorStateToRestore = bundle.getBundle("android-support-nav:controller:navigatorState")
                    controller.backStackToRestore = bundle.getParcelableArray("android-support-nav:controller:backStack")
                    val backStackStates = controller.backStackStates
                    // Cleared first so states from earlier use do not mix with the restored ones.
                    backStackStates.clear()
                    val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                    val backStackIds = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                    // These are parallel arrays: destIds[i] pairs with backStackIds[i], so they
                    // must be the same length.
                    if (destIds != null && backStackIds != null) {
                        var index = 0
                        for (destId in destIds) {
                            controller.backStackMap[destId] = backStackIds[index]
                            index++
                        }
                    }
                    val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (stateIds != null) {
                        for (id in stateIds) {
                            val parcelables = bundle.getParcelableArray("android-support-nav:controller:backStackStates:$id")
                            // An id with no saved array is skipped, so it gets no deque.
                            if (parcelables != null) {
                                val deque = ArrayDeque<NavBackStackEntryState>(parcelables.size)
                                for (parcelable in parcelables) {
                                    deque.add(parcelable as NavBackStackEntryState)
                                }
                                backStackStates[id] = deque
                            }
                        }
                    }
                    controller.deepLinkHandled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                controller
            }
            2 -> {
                val db = o as SupportSQLiteDatabase
                // target is the SQL text, which runs as given.
                db.execSQL(target as String)
                null
            }
            3 -> {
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
            0 -> {
                // The failure is published only when e is non-null. Either way, the file path
                // leaves the active set under the shared lock.
                if (e != null) {
                    (target as SingleProcessDataStore<Any?>).downstreamFlow.value = Final(e)
                }
                val store = target as SingleProcessDataStore<Any?>
                synchronized(SingleProcessDataStore.activeFilesLock) {
                    SingleProcessDataStore.activeFiles.remove(store.file.absolutePath)
                }
            }
            // Resumes with Unit, ignoring e.
            6 -> (target as Continuation<Unit>).resumeWith(Result.success(Unit))
            else -> (target as CompletionCallback).onComplete()
        }
    }
}
