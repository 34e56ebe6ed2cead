// rowMeasurePolicy is published by compose-foundation but declared internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Intrinsics

/** Shared path-building, hashing and composer group helpers. */
object ArrangementFactory {

    /**
     * From the current point, a relative line, then vertical and horizontal runs to absolute y and
     * x, then a close to the subpath start; from (10,10) with dx 5, dy 5, y 20, x 0 the corners
     * are (15,15), (15,20), (0,20).
     */
    @JvmStatic
    fun appendRelativeWedge(builder: PathBuilder, dx: Float, dy: Float, y: Float, x: Float) {
        builder.lineToRelative(dx, dy)
        builder.verticalLineTo(y)
        builder.horizontalLineTo(x)
        builder.close()
    }

    /**
     * Leaves the path open at (x3, y2): a flat run to x at the current height, a line to (x2, y2),
     * then a flat run at y2.
     */
    @JvmStatic
    fun appendZigzag(builder: PathBuilder, x: Float, x2: Float, y2: Float, x3: Float) {
        builder.horizontalLineTo(x)
        builder.lineTo(x2, y2)
        builder.horizontalLineTo(x3)
    }

    /**
     * An absolute line, then relative steps, then a close; from (4,4) with dy 6 and dx -4 the next
     * corners are (4,10) and (0,10).
     */
    @JvmStatic
    fun appendRelativeClosedPath(
        builder: PathBuilder,
        x: Float,
        y: Float,
        dy: Float,
        dx: Float
    ) {
        builder.lineTo(x, y)
        builder.verticalLineToRelative(dy)
        builder.horizontalLineToRelative(dx)
        builder.close()
    }

    /**
     * Any phase other than 1, 2 or 3, 0 included, yields the four-letter text "null", not a null
     * reference.
     */
    @JvmStatic
    fun phaseName(phase: Int): String {
        val name: String
        name = when (phase) {
            1 -> "BEFORE"
            2 -> "AFTER"
            3 -> "EXCEPTION"
            else -> "null"
        }
        return name
    }

    /**
     * Maps 1 to 5 onto 0 to 4, that is index minus one; every other index, 0 included, throws
     * NullPointerException.
     */
    @JvmStatic
    fun mapIndexToLong(index: Int): Long {
        val value: Long
        value = when (index) {
            1 -> 0.toLong()
            2 -> 1.toLong()
            3 -> 2.toLong()
            4 -> 3.toLong()
            5 -> 4.toLong()
            else -> throw NullPointerException()
        }
        return value
    }

    /**
     * One hashing step: Float.hashCode is the float's bit pattern, so 0f with hash 5 and
     * multiplier 31 gives 155; the product wraps on Int overflow.
     */
    @JvmStatic
    fun combineFloatHash(value: Float, hash: Int, multiplier: Int): Int {
        return (value.hashCode() + hash) * multiplier
    }

    /**
     * Same step for strings: "a" hashes to 97, so hash 0 and multiplier 31 give 3007.
     */
    @JvmStatic
    fun combineStringHash(value: String, hash: Int, multiplier: Int): Int {
        return (value.hashCode() + hash) * multiplier
    }

    /**
     * A new holder is built on every call and written into the slot at the composer's current
     * position.
     */
    @JvmStatic
    fun rememberStateHolder(state: MutableState<Any?>, index: Int, composer: Composer): StateResetLambda {
        val holder = StateResetLambda(state, index)
        composer.updateRememberedValue(holder)
        return holder
    }

    /**
     * The spacing is built before the group opens, so it sits outside it; the group keyed by
     * groupKey is left open for the caller to end.
     */
    @JvmStatic
    fun rememberSpacedBy(
        space: Float,
        arrangement: Arrangement,
        composer: Composer,
        groupKey: Int
    ): Arrangement.HorizontalOrVertical {
        val spacing = arrangement.spacedBy(space.dp)
        composer.startReplaceableGroup(groupKey)
        return spacing
    }

    /**
     * Starts a fresh open path; from (0,0) with x2 10 and y2 5 it runs to (10,0) then (10,5), and
     * the builder is returned for more commands.
     */
    @JvmStatic
    fun buildStepPath(x: Float, y: Float, x2: Float, y2: Float): PathBuilder {
        val builder = PathBuilder()
        builder.moveTo(x, y)
        builder.horizontalLineTo(x2)
        builder.verticalLineTo(y2)
        return builder
    }

    /**
     * From (2,2) with dx 3, dy 4 and x2 0 the corners are (5,2), (5,6), (0,6); only the last step
     * is absolute.
     */
    @JvmStatic
    fun buildRelativeStepPath(x: Float, y: Float, dx: Float, dy: Float, x2: Float): PathBuilder {
        val builder = PathBuilder()
        builder.moveTo(x, y)
        builder.horizontalLineToRelative(dx)
        builder.verticalLineToRelative(dy)
        builder.horizontalLineTo(x2)
        return builder
    }

    /**
     * Only alignment.Top is read, so children align to the row's top; as in rememberSpacedBy, the
     * policy is built before the group opens and the caller ends it.
     */
    @JvmStatic
    @Composable
    fun rememberRowMeasurePolicy(
        alignment: Alignment.Companion,
        arrangement: Arrangement.HorizontalOrVertical,
        groupKey: Int
    ): MeasurePolicy {
        val measurePolicy: MeasurePolicy
        measurePolicy = rowMeasurePolicy(arrangement, alignment.Top)
        currentComposer.startReplaceableGroup(groupKey)
        return measurePolicy
    }

    /**
     * Counts from the end: offset 1 removes and returns the last element, offset 2 the one before
     * it; offset must lie in 1..size to name a valid index.
     */
    @JvmStatic
    fun removeFromEnd(mutableVector: MutableVector<Any?>, offset: Int): Any? {
        return mutableVector.removeAt(mutableVector.size - offset)
    }

    @JvmStatic
    fun concatStrings(first: String, second: String): String {
        return StringBuilder().append(first).append(second).toString()
    }

    /**
     * Closes the shape, then returns the builder's whole node list, including commands added
     * before this call.
     */
    @JvmStatic
    fun buildClosedNodes(
        path: PathBuilder,
        x: Float,
        dy: Float,
        dx: Float,
        y: Float
    ): List<PathNode> {
        path.horizontalLineTo(x)
        path.verticalLineToRelative(dy)
        path.horizontalLineToRelative(dx)
        path.verticalLineTo(y)
        path.close()
        return path.nodes
    }

    /** Closes the groups and node opened for a single layout. */
    @JvmStatic
    fun endLayoutNode(composer: Composer) {
        // The ends mirror the caller's opens in reverse: the innermost group, the layout node,
        // then two outer groups; one missing or extra leaves the composer's groups unbalanced.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }

    @JvmStatic
    fun appendVerticalPath(builder: PathBuilder, dy: Float, x: Float, y: Float) {
        builder.verticalLineToRelative(dy)
        builder.horizontalLineTo(x)
        builder.verticalLineTo(y)
        builder.close()
    }

    /**
     * Ends open at (current x + dx + dx2, y + dy2) after the vertical run to y.
     */
    @JvmStatic
    fun appendVerticalSegments(
        builder: PathBuilder,
        y: Float,
        dx: Float,
        dx2: Float,
        dy2: Float
    ) {
        builder.verticalLineTo(y)
        builder.horizontalLineToRelative(dx)
        builder.lineToRelative(dx2, dy2)
    }

    /**
     * The null check runs first, so a null source throws before any group opens; otherwise the
     * group keyed by groupKey stays open and the trace flag is returned to the caller.
     */
    @JvmStatic
    fun startGroupWithParamCheck(
        source: InteractionSource?,
        paramName: String,
        composer: Composer,
        groupKey: Int
    ): Boolean {
        Intrinsics.checkNotNullParameter(source, paramName)
        composer.startReplaceableGroup(groupKey)
        return isTraceInProgress()
    }

    /** Closes the groups and nodes of two nested layouts. */
    @JvmStatic
    fun endNestedLayoutNodes(composer: Composer): Boolean {
        // The inner layout closes first, in the same order as endLayoutNode.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // Then the outer layout with the same four ends; the trace flag is read only after all
        // eight.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return isTraceInProgress()
    }

    /**
     * A relative diagonal, then a flat run to absolute x2; from (0,0) with dx 3, dy 4, x2 10 it
     * ends at (10,4).
     */
    @JvmStatic
    fun buildDiagonalPath(
        x: Float,
        y: Float,
        dx: Float,
        dy: Float,
        x2: Float
    ): PathBuilder {
        val builder = PathBuilder()
        builder.moveTo(x, y)
        builder.lineToRelative(dx, dy)
        builder.horizontalLineTo(x2)
        return builder
    }

    @JvmStatic
    fun appendHorizontalClosed(builder: PathBuilder, x: Float, x2: Float, y2: Float) {
        builder.horizontalLineTo(x)
        builder.lineTo(x2, y2)
        builder.close()
    }

    /**
     * The same moves as appendRelativeWedge, but left open and ending at (x, y).
     */
    @JvmStatic
    fun appendRelativeSegments(
        builder: PathBuilder,
        dx: Float,
        dy: Float,
        y: Float,
        x: Float
    ) {
        builder.lineToRelative(dx, dy)
        builder.verticalLineTo(y)
        builder.horizontalLineTo(x)
    }

    /**
     * From (x,y) through (x2,y) and (x2,y2) to (x3,y2); the path stays open.
     */
    @JvmStatic
    fun buildElbowPath(
        x: Float,
        y: Float,
        x2: Float,
        y2: Float,
        x3: Float
    ): PathBuilder {
        val builder = PathBuilder()
        builder.moveTo(x, y)
        builder.horizontalLineTo(x2)
        builder.verticalLineTo(y2)
        builder.horizontalLineTo(x3)
        return builder
    }

    @JvmStatic
    fun appendVerticalElbow(builder: PathBuilder, y: Float, x: Float, y2: Float) {
        builder.verticalLineTo(y)
        builder.horizontalLineTo(x)
        builder.verticalLineTo(y2)
    }

    /**
     * The first subpath is closed at height y; the move then starts a second subpath at (x2,y2),
     * so the line to y3 is not joined to the first shape.
     */
    @JvmStatic
    fun appendClosedMove(
        builder: PathBuilder,
        y: Float,
        x2: Float,
        y2: Float,
        y3: Float
    ) {
        builder.verticalLineTo(y)
        builder.close()
        builder.moveTo(x2, y2)
        builder.verticalLineTo(y3)
    }

    @JvmStatic
    fun appendDiagonalClosed(builder: PathBuilder, x: Float, y: Float, x2: Float) {
        builder.lineTo(x, y)
        builder.horizontalLineTo(x2)
        builder.close()
    }

    /**
     * A drop by dy, a relative diagonal by (dx2, dy2), a vertical run to absolute y, then a close.
     */
    @JvmStatic
    fun appendRelativeNotch(
        builder: PathBuilder,
        dy: Float,
        dx2: Float,
        dy2: Float,
        y: Float
    ) {
        builder.verticalLineToRelative(dy)
        builder.lineToRelative(dx2, dy2)
        builder.verticalLineTo(y)
        builder.close()
    }

    /**
     * Differs from appendRelativeZigzag only in the first step, which here runs to absolute y;
     * both end open after a relative horizontal step.
     */
    @JvmStatic
    fun appendZigzagRelative(
        builder: PathBuilder,
        y: Float,
        x: Float,
        y2: Float,
        dx: Float
    ) {
        builder.verticalLineTo(y)
        builder.horizontalLineTo(x)
        builder.verticalLineTo(y2)
        builder.horizontalLineToRelative(dx)
    }

    /**
     * The first step is a relative drop; from (0,0) with dy 5, x 8, y 9, dx 2 the points are
     * (0,5), (8,5), (8,9), (10,9).
     */
    @JvmStatic
    fun appendRelativeZigzag(
        builder: PathBuilder,
        dy: Float,
        x: Float,
        y: Float,
        dx: Float
    ) {
        builder.verticalLineToRelative(dy)
        builder.horizontalLineTo(x)
        builder.verticalLineTo(y)
        builder.horizontalLineToRelative(dx)
    }
}
