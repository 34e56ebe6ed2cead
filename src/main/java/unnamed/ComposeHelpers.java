/*
 * Collects short static call sequences that callers repeat: PathBuilder move and line chains for
 * vector shapes, composer group bookkeeping around measure policies and transitions, string
 * joining and parameter null checks. The path helpers append commands to the builder passed in, or
 * to a new one they return. Relative steps therefore continue from wherever the previous call left
 * the pen. The composer helpers open or close replaceable groups without their partners, so
 * callers must balance them. No state is kept between calls.
 */
package unnamed;

import android.app.Activity;
import android.os.CancellationSignal;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.sqlite.db.SupportSQLiteProgram;

import java.util.Iterator;
import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Abstract with only static members, so it cannot be instantiated directly.
 */
public abstract class ComposeHelpers {
    /**
     * Relative horizontal, absolute vertical, then relative diagonal. From (2,3) with dx 4, y 10,
     * lineDx 1 and lineDy -2, the pen moves to (6,3), then (6,10), then (7,8).
     */
    public static void hRelVToLineRel(PathBuilder builder, float dx, float y, float lineDx, float lineDy) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y);
        builder.lineToRelative(lineDx, lineDy);
    }

    /**
     * Three relative steps and a final absolute x. From (0,0) with 5, 2, -5 and x 1, the pen
     * visits (0,5), (2,5), (2,0) and (1,0).
     */
    public static void vRelHRelVRelHTo(PathBuilder builder, float dy, float dx, float dy2, float x) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy2);
        builder.horizontalLineTo(x);
    }

    /**
     * Absolute x first, then a relative diagonal and a relative horizontal step from where that
     * diagonal ends.
     */
    public static void hToLineRelHRel(PathBuilder builder, float x, float dx, float dy, float dx2) {
        builder.horizontalLineTo(x);
        builder.lineToRelative(dx, dy);
        builder.horizontalLineToRelative(dx2);
    }

    /**
     * The lineTo target is absolute, so it does not depend on where the relative vertical step
     * ended.
     */
    public static void vRelLineToHRel(PathBuilder builder, float dy, float x, float y, float dx) {
        builder.verticalLineToRelative(dy);
        builder.lineTo(x, y);
        builder.horizontalLineToRelative(dx);
    }

    /**
     * Builds a new DualStateLambda on each call and stores it as the composer's remembered value
     * without reading any earlier one, so reuse is left to the caller.
     */
    public static DualStateLambda rememberDualStateLambda(MutableState first, MutableState second, int kind,
            Composer composer) {
        DualStateLambda lambda = new DualStateLambda(first, second, kind);
        composer.updateRememberedValue(lambda);
        return lambda;
    }

    /**
     * Binds value at the one-based index, then returns a fresh CancellationSignal that is not
     * linked to the statement.
     */
    public static CancellationSignal bindLongNewCancellationSignal(SupportSQLiteProgram statement, int index, long value) {
        statement.bindLong(index, value);
        return new CancellationSignal();
    }

    /**
     * Returns the builder rather than its nodes, so more commands can be chained onto this open
     * subpath.
     */
    public static PathBuilder pathMoveToLineToVTo(float x, float y, float x2, float y2, float y3) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.lineTo(x2, y2);
        builder.verticalLineTo(y3);
        return builder;
    }

    public static MeasurePolicy columnPolicyStartGroup(Alignment.Companion companion,
            Arrangement.HorizontalOrVertical vertical, Composer composer, int changed, int groupKey) {
        // The policy is obtained before the group opens, so its composer calls fall outside that
        // group. The caller must end the group.
        MeasurePolicy policy = ColumnKt.columnMeasurePolicy(vertical, companion.getStart(), composer, changed);
        composer.startReplaceableGroup(groupKey);
        return policy;
    }

    public static MeasurePolicy boxPolicyStartGroup(Alignment.Companion companion, boolean propagateMinConstraints,
            Composer composer, int changed, int groupKey) {
        // Same ordering as the column helper, with content aligned to the top start.
        MeasurePolicy policy = BoxKt.rememberBoxMeasurePolicy(companion.getTopStart(), propagateMinConstraints,
                composer, changed);
        composer.startReplaceableGroup(groupKey);
        return policy;
    }

    public static ValueElementSequence setAndGetProperties(boolean value, ValueElementSequence sequence, String name,
            InspectorInfo info) {
        // Records name and value in the given sequence, but returns the properties of info, which
        // need not be that sequence.
        sequence.set(name, value);
        return info.getProperties();
    }

    public static String concat3(String first, String second, String third) {
        // A null first argument throws NullPointerException, since StringBuilder cannot start from
        // null. A null second or third argument is appended as "null".
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Mutates the builder passed in, so the result includes what it already held: a builder
     * holding "a", given "b" and "c", returns "abc".
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static Iterator checkedIterator(Iterable iterable, String iterableName, Function1 function,
            String functionName) {
        // Both checks run before the iterator is created, and a null argument throws with the
        // matching name in the message.
        Intrinsics.checkNotNullParameter(iterable, iterableName);
        Intrinsics.checkNotNullParameter(function, functionName);
        return iterable.iterator();
    }

    public static List hRelVRelHRelClose(PathBuilder builder, float dx, float dy, float dx2) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx2);
        // close draws back to the subpath's start, and the returned list holds every command in
        // the builder, not only these four.
        builder.close();
        return builder.getNodes();
    }

    public static List hRelVRelLineToClose(PathBuilder builder, float dx, float dy, float x, float y) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.lineTo(x, y);
        // Ends with an absolute lineTo and a close, then returns all nodes built so far.
        builder.close();
        return builder.getNodes();
    }

    public static KotlinNothingValueException runtimeError(String message) {
        // composeRuntimeError does not return normally, so this exception object only gives the
        // method a value to return.
        ComposerKt.composeRuntimeError(message.toString());
        return new KotlinNothingValueException();
    }

    public static void failActivityCastIfPresent(Activity activity) {
        // Any non-null activity throws ClassCastException, and only null returns normally.
        if (activity != null) {
            throw new ClassCastException();
        }
    }

    public static void hToVToHRel(PathBuilder builder, float x, float y, float dx) {
        builder.horizontalLineTo(x);
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx);
    }

    /**
     * Same as hToVToHRel plus one more relative vertical step.
     */
    public static void hToVToHRelVRel(PathBuilder builder, float x, float y, float dx, float dy) {
        builder.horizontalLineTo(x);
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
    }

    public static void failElementCastIfPresent(CoroutineContext.Element element) {
        // Same rule as for the activity: non-null throws, null returns.
        if (element != null) {
            throw new ClassCastException();
        }
    }

    public static boolean checkSegmentAndStartGroup(Transition.Segment segment, String paramName, Composer composer,
            int groupKey) {
        // The null check runs before the group opens, so a null segment throws without leaving a
        // group open. The result tells whether a composition trace is running.
        Intrinsics.checkNotNullParameter(segment, paramName);
        composer.startReplaceableGroup(groupKey);
        return ComposerKt.isTraceInProgress();
    }

    public static boolean endGroupsAndNode(Composer composer) {
        // Closes two groups, one node and two more groups in this order, which must mirror how the
        // caller opened them.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return ComposerKt.isTraceInProgress();
    }

    public static PathBuilder pathMoveToHToVRelHTo(float x, float y, float x2, float dy, float x3) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        // From (1,1) with x2 5, dy 3 and x3 1, the path runs to (5,1), then (5,4), then (1,4).
        builder.horizontalLineTo(x2);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x3);
        return builder;
    }

    public static List hRelVRelHToClose(PathBuilder builder, float dx, float dy, float x) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x);
        builder.close();
        return builder.getNodes();
    }

    public static void closeMoveToVTo(PathBuilder builder, float x, float y, float y2) {
        // Closing first ends the current subpath, so the moveTo starts a separate one instead of
        // drawing a line to it.
        builder.close();
        builder.moveTo(x, y);
        builder.verticalLineTo(y2);
    }

    public static void lineRelHToVTo(PathBuilder builder, float dx, float dy, float x, float y) {
        builder.lineToRelative(dx, dy);
        builder.horizontalLineTo(x);
        builder.verticalLineTo(y);
    }

    /**
     * Starts a new path and leaves it open for further commands.
     */
    public static PathBuilder pathMoveToHToLineTo(float x, float y, float x2, float x3, float y3) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.horizontalLineTo(x2);
        builder.lineTo(x3, y3);
        return builder;
    }

    public static void hRelVToHTo(PathBuilder builder, float dx, float y, float x) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y);
        builder.horizontalLineTo(x);
    }

    public static void vRelHRelLineRel(PathBuilder builder, float dy, float dx, float lineDx, float lineDy) {
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        builder.lineToRelative(lineDx, lineDy);
    }

    /**
     * The moveTo starts a new subpath in the given builder without closing the previous one.
     */
    public static void moveToVToHTo(PathBuilder builder, float x, float y, float y2, float x2) {
        builder.moveTo(x, y);
        builder.verticalLineTo(y2);
        builder.horizontalLineTo(x2);
    }
}
