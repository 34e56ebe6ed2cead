/*
 * Stateless helpers that apply a function to one element of a char sequence or unsigned array,
 * join fixed pieces into strings, check that parameters are non-null, and run short Room map and
 * Compose group steps.
 */
@file:OptIn(ExperimentalUnsignedTypes::class)
@file:JvmName("GeneralHelpers")

package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import kotlin.jvm.internal.Intrinsics

/**
 * An index outside the sequence throws before function is called; the four array helpers below
 * behave the same way.
 */
fun applyToChar(sequence: CharSequence, index: Int, function: (Char) -> Any?): Any? {
   return function.invoke(sequence[index])
}

fun applyToUByte(array: UByteArray, index: Int, function: (UByte) -> Any?): Any? {
   return function.invoke(array[index])
}

fun applyToUInt(array: UIntArray, index: Int, function: (UInt) -> Any?): Any? {
   return function.invoke(array[index])
}

fun applyToULong(array: ULongArray, index: Int, function: (ULong) -> Any?): Any? {
   return function.invoke(array[index])
}

fun applyToUShort(array: UShortArray, index: Int, function: (UShort) -> Any?): Any? {
   return function.invoke(array[index])
}

/**
 * Each TableInfo goes in through its toString, so the parts join in argument order.
 */
fun concatFour(s: String, i: TableInfo, s1: String, i1: TableInfo): String {
   return (s + i + s1 + i1).toString()
}

/**
 * Returns the builder itself for more appends; ("a",1,"b",2,"c") holds "a1b2c".
 */
fun concatTwoInts(s: String, i: Int, s1: String, i1: Int, s2: String): StringBuilder {
   return StringBuilder(s).append(i).append(s1).append(i1).append(s2)
}

fun concatWithInt(s: String, i: Int, s1: String): StringBuilder {
   return StringBuilder(s).append(i).append(s1)
}

// Checks both arguments against the given parameter names, then returns the sequence length.
fun lengthChecked(sequence: CharSequence?, sequenceName: String, function: Function1<Char, Unit>?, functionName: String): Int {
   Intrinsics.checkNotNullParameter(sequence, sequenceName)
   Intrinsics.checkNotNullParameter(function, functionName)
   // Never throws here: a null sequence already failed the check above.
   return sequence!!.length
}

/**
 * The returned set is empty, has initial capacity i and is unrelated to map.
 */
fun putAndCreateSet(map: HashMap<String, Column>, s: String, value: Column, i: Int): HashSet<Any?> {
   map.put(s, value)
   return HashSet(i)
}

fun startGroupAndCheckTrace(companion: WindowInsets.Companion?, name: String, composer: Composer, i: Int): Boolean {
   Intrinsics.checkNotNullParameter(companion, name)
   composer.startReplaceableGroup(i)
   return isTraceInProgress()
}
