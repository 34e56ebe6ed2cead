/*
 * Declares a composition local that falls back to DefaultFactories.appLocalDefault when no
 * provider supplies a value.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf

val AppCompositionLocals = compositionLocalOf(defaultFactory = DefaultFactories.appLocalDefault)
