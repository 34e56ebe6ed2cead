/*
 * Groups stateless helpers that the UI code calls directly. These are vector path segment
 * builders, seeded hash and protobuf varint-size arithmetic, string joining, and wrappers that
 * store a new state holder in the composer's remembered slot. The path helpers only append to the
 * builder they are given and keep nothing between calls, so the shape depends on the order in
 * which the caller invokes them.
 */
package unnamed

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.sequences.Sequence

object GeneralUtils {
    /**
     * Starting from (0,0), the arguments 4, 2, 1, 5 visit (4,0), (4,2), (1,2) and (1,5), and
     * close() then draws back to the start of the current subpath.
     */
    fun drawRectPathClosed(builder: androidx.compose.ui.graphics.vector.PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
        builder.horizontalLineToRelative(x1)
        builder.verticalLineTo(y1)
        builder.horizontalLineTo(x2)
        builder.verticalLineTo(y2)
        builder.close()
    }

    fun drawStepPath(builder: androidx.compose.ui.graphics.vector.PathBuilder, y1: Float, x2: Float, y2: Float, x3: Float) {
        builder.verticalLineToRelative(y1)
        builder.lineTo(x2, y2)
        builder.horizontalLineTo(x3)
    }

    /**
     * moveTo lifts the pen, so the last horizontal line begins a new subpath at (x2, y1) and is
     * not joined to the first line.
     */
    fun drawMovedStepPath(builder: androidx.compose.ui.graphics.vector.PathBuilder, x1: Float, x2: Float, y1: Float, x3: Float) {
        builder.horizontalLineTo(x1)
        builder.moveTo(x2, y1)
        builder.horizontalLineTo(x3)
    }

    /**
     * The first two steps are offsets from the current point, while x3 goes to verticalLineTo and
     * so sets the absolute y of the final point.
     */
    fun drawRelativeStepPath(builder: androidx.compose.ui.graphics.vector.PathBuilder, x1: Float, x2: Float, y1: Float, x3: Float) {
        builder.horizontalLineToRelative(x1)
        builder.lineToRelative(x2, y1)
        builder.verticalLineTo(x3)
    }

    /**
     * For example, (2, 3, 1, 0.5) gives (2*3+1)*0.5 = 3.5.
     */
    fun scaleAndOffset(value: Float, scale: Float, offset: Float, factor: Float): Float = (value * scale + offset) * factor

    /**
     * Int arithmetic wraps on overflow instead of failing, so large seeds or multipliers can give
     * negative results.
     */
    fun hashDpWithSeed(dp: Float, seed: Int, multiplier: Int): Int = (Dp(dp).hashCode() + seed) * multiplier

    /**
     * An Int's hash is the value itself, so (5, 3, 31) gives (5+3)*31 = 248.
     */
    fun hashIntWithSeed(value: Int, seed: Int, multiplier: Int): Int = (value.hashCode() + seed) * multiplier

    /**
     * Only the first argument is sized as a varint, and the other three are added as ready byte
     * counts. So (300, 1, 4, 0) gives 2+1+4+0 = 7. A negative value counts as 10 bytes because
     * int32 varints are sign-extended to 64 bits.
     */
    fun sumIntSizes(size: Int, second: Int, third: Int, fourth: Int): Int = CodedOutputStream.computeInt32SizeNoTag(size) + second + third + fourth

    /**
     * A Long's hash xors its high and low 32 bits, so small non-negative values hash to
     * themselves: (7L, 1, 31) gives 248.
     */
    fun hashLongWithSeed(value: Long, seed: Int, multiplier: Int): Int = (value.hashCode() + seed) * multiplier

    /**
     * offset.x is not read, and x comes from the third argument, so ((4,10), 5, 2) gives (2,15).
     */
    fun offsetYBy(offset: IntOffset, delta: Int, x: Int): IntOffset = IntOffset(x, offset.y + delta)

    /**
     * Each call builds a new holder and writes it into the composer's current remembered slot, so
     * it must run where that slot is being filled. The same instance is returned for immediate
     * use.
     */
    fun rememberStateHolder(state: MutableState<*>, kind: Int, composer: Composer): StateSetterLambda2 {
        val holder = StateSetterLambda2(state, kind)
        composer.updateRememberedValue(holder)
        return holder
    }

    /**
     * The state is cast unchecked to MutableState<Any?>, so a wrong element type is only caught
     * where the value is later read.
     */
    fun rememberCounterHolder(state: MutableState<*>, actionIndex: Int, composer: Composer): StateResetAction {
        val holder = StateResetAction(state as MutableState<Any?>, actionIndex)
        composer.updateRememberedValue(holder)
        return holder
    }

    fun rememberCheckedCallback(state: MutableState<*>, kind: Int, composer: Composer): StateSetterLambda {
        val holder = StateSetterLambda(state as MutableState<Any?>, kind)
        composer.updateRememberedValue(holder)
        return holder
    }

    /**
     * ("item", 3, ':') gives "item3:".
     */
    fun appendIntChar(s: String, i: Int, c: Char): String = StringBuilder(s).append(i).append(c).toString()

    fun appendIntString(s: String, i: Int, s1: String): String = StringBuilder(s).append(i).append(s1).toString()

    /**
     * ("a", 1, "-", 2) gives "a1-2".
     */
    fun appendIntStringInt(s: String, i: Int, s1: String, i1: Int): String = StringBuilder(s).append(i).append(s1).append(i1).toString()

    fun concatStrings(s: String, s1: String): String = s + s1

    /**
     * Any value already under the key is replaced, not merged. The returned list is the same
     * instance stored in the map, so adding to it fills the map's entry.
     */
    fun putNewList(map: MutableMap<Any?, Any?>, key: Any?): java.util.ArrayList<Any?> {
        val list = java.util.ArrayList<Any?>()
        map[key] = list
        return list
    }

    fun sequenceIterator(sequence: Sequence<*>, sequenceName: String, function: kotlin.jvm.functions.Function1<*, *>, functionName: String): Iterator<*> {
        return sequence.iterator()
    }

    /**
     * builder.nodes holds every node appended to this builder, including any added before this
     * call, not only these five.
     */
    fun buildPathNodes(builder: androidx.compose.ui.graphics.vector.PathBuilder, x1: Float, y1: Float, dx: Float, y2: Float): List<androidx.compose.ui.graphics.vector.PathNode> {
        builder.horizontalLineTo(x1)
        builder.verticalLineTo(y1)
        builder.horizontalLineToRelative(dx)
        builder.verticalLineTo(y2)
        builder.close()
        return builder.nodes
    }

    fun mutablePropertyOf(owner: Class<*>, name: String, signature: String, flags: Int): kotlin.reflect.KMutableProperty1<*, *> = kotlin.jvm.internal.Reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))

    /**
     * The parameter type only admits the empty Modifier, and width is read in dp, so 8f gives an 8
     * dp gap.
     */
    @Composable
    fun addHorizontalSpacer(width: Float, modifier: androidx.compose.ui.Modifier.Companion) {
        androidx.compose.foundation.layout.Spacer(modifier.width(androidx.compose.ui.unit.Dp(width)))
    }

    fun drawVerticalPath(builder: androidx.compose.ui.graphics.vector.PathBuilder, y1: Float, x2: Float, y2: Float) {
        builder.verticalLineToRelative(y1)
        builder.horizontalLineTo(x2)
        builder.verticalLineTo(y2)
    }

    fun drawDiagonalPath(builder: androidx.compose.ui.graphics.vector.PathBuilder, x1: Float, y1: Float, y2: Float, x2: Float) {
        builder.lineToRelative(x1, y1)
        builder.verticalLineToRelative(y2)
        builder.horizontalLineTo(x2)
    }

    /**
     * Here negative inputs are read as unsigned 32-bit and count as 5 bytes, so (-1, 0, 0, 0)
     * gives 5.
     */
    fun sumUInt32Sizes(size: Int, second: Int, third: Int, fourth: Int): Int = CodedOutputStream.computeUInt32SizeNoTag(size) + second + third + fourth

    fun drawClosedStepPath(builder: androidx.compose.ui.graphics.vector.PathBuilder, x1: Float, y1: Float, x2: Float) {
        builder.horizontalLineTo(x1)
        builder.verticalLineTo(y1)
        builder.horizontalLineTo(x2)
        builder.close()
    }

    fun drawVerticalFirstPath(builder: androidx.compose.ui.graphics.vector.PathBuilder, y1: Float, x2: Float, y2: Float, x3: Float) {
        builder.verticalLineTo(y1)
        builder.horizontalLineToRelative(x2)
        builder.verticalLineTo(y2)
        builder.horizontalLineTo(x3)
    }

    /**
     * Only dx and dy are offsets from the previous point, and y1 and x2 are absolute coordinates.
     */
    fun drawVerticalFirstPathClosed(builder: androidx.compose.ui.graphics.vector.PathBuilder, y1: Float, dx: Float, dy: Float, x2: Float) {
        builder.verticalLineTo(y1)
        builder.horizontalLineToRelative(dx)
        builder.verticalLineToRelative(dy)
        builder.horizontalLineTo(x2)
        builder.close()
    }

    /**
     * Every step is relative, so the shape is the same wherever the current point lies.
     */
    fun drawRelativeCornerPathClosed(builder: androidx.compose.ui.graphics.vector.PathBuilder, dx1: Float, dy1: Float, dx2: Float, dy2: Float) {
        builder.horizontalLineToRelative(dx1)
        builder.verticalLineToRelative(dy1)
        builder.lineToRelative(dx2, dy2)
        builder.close()
    }

    fun drawLineStepPathClosed(builder: androidx.compose.ui.graphics.vector.PathBuilder, x1: Float, y1: Float, y2: Float, x2: Float) {
        builder.lineTo(x1, y1)
        builder.verticalLineTo(y2)
        builder.horizontalLineTo(x2)
        builder.close()
    }
}
