/*
 * Provides the transition for an animated navigation change as one function object, and the
 * variant fixed at construction picks the enter or the exit side. Each call takes the destination
 * from the transition scope and walks the sequence produced for it. Each mi entry in that sequence
 * is asked for its own transition function, and the two default functions passed in serve as the
 * fallback. Four nearly identical loops differ only in which state they read, which field they
 * consult and which default they use.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

// Variant 0 resolves the enter transition of the target destination, any other variant
// the exit transition of the initial destination. The first transition declared along
// the destination hierarchy wins; if none is declared, the matching default is used.
// While navigator.c is set, the pop transitions (q / r) and defaultPopTransition apply,
// otherwise o / p and defaultTransition.
class NavTransitionLambda(
    val navigator: ni,
    val defaultPopTransition: Function1<Any?, Any?>,
    val defaultTransition: Function1<Any?, Any?>,
    val variant: Int
) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        when (variant) {
            0 -> {
                // The argument, its target state and that state's f field are cast without checks,
                // so any other type throws ClassCastException.
                val scope = argument as AnimatedContentTransitionScope<*>
                val destination = (scope.targetState as e70).f as mi
                // The flag is read on each call, so the choice between the two sets of transitions
                // follows its value at the moment the transition is requested.
                if (navigator.c.value as Boolean) {
                    var transition: EnterTransition? = null
                    // An entry that is not an mi, or whose function is unset or returns null,
                    // yields null, and the search moves on to the next entry.
                    for (parent in y70.c(destination)) {
                        val candidate: EnterTransition? = when (parent) {
                            is mi -> parent.q?.invoke(scope) as EnterTransition?
                            else -> null
                        }
                        if (candidate != null) {
                            transition = candidate
                            break
                        }
                    }
                    // The cast binds tighter than the elvis operator, so only the default's result
                    // is cast; a default that returns something other than an EnterTransition
                    // throws here.
                    return transition ?: defaultPopTransition.invoke(scope) as EnterTransition?
                }
                var transition: EnterTransition? = null
                for (parent in y70.c(destination)) {
                    val candidate: EnterTransition? = when (parent) {
                        is mi -> parent.o?.invoke(scope) as EnterTransition?
                        else -> null
                    }
                    if (candidate != null) {
                        transition = candidate
                        break
                    }
                }
                return transition ?: defaultTransition.invoke(scope) as EnterTransition?
            }
            else -> {
                val scope = argument as AnimatedContentTransitionScope<*>
                // The exit side consults the destination being left (initialState), not the one
                // being entered.
                val destination = (scope.initialState as e70).f as mi
                if (navigator.c.value as Boolean) {
                    var transition: ExitTransition? = null
                    for (parent in y70.c(destination)) {
                        val candidate: ExitTransition? = when (parent) {
                            is mi -> parent.r?.invoke(scope) as ExitTransition?
                            else -> null
                        }
                        if (candidate != null) {
                            transition = candidate
                            break
                        }
                    }
                    return transition ?: defaultPopTransition.invoke(scope) as ExitTransition?
                }
                var transition: ExitTransition? = null
                for (parent in y70.c(destination)) {
                    val candidate: ExitTransition? = when (parent) {
                        is mi -> parent.p?.invoke(scope) as ExitTransition?
                        else -> null
                    }
                    if (candidate != null) {
                        transition = candidate
                        break
                    }
                }
                // As on the enter side, only the fallback result is cast, here to ExitTransition.
                return transition ?: defaultTransition.invoke(scope) as ExitTransition?
            }
        }
    }
}
