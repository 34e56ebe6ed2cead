// FrameworkSQLiteProgram is published by androidx.sqlite but internal to it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable

import com.elrolio.manager.data.entity.Contact
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram
/**
 * Draws item i of content as a card or a chip, choosing by classType rather than by the element;
 * any other classType draws nothing.
 */
@Composable
fun ListItemContent(content: List<*>, classType: Class<*>, lazyItemScope: LazyItemScope, i: Int){
    when(classType){
        MergedContactInfo::class.java -> {
            // Precondition: i must be within content's bounds and content[i] must be a
            // MergedContactInfo, else the cast throws.
            val mci = content[i] as MergedContactInfo
            Card(
                ) {
                // MergeReportCardContent returns a lambda that is invoked at once with the card's
                // column scope as receiver.
                MergeReportCardContent(mci, i)(this)
            }
        }
        Contact::class.java -> {
            val contact = content[i] as Contact
            AssistChip(
                onClick = {  },
                label = {
                    ContactRemoveDialogText(contact)
                },
                leadingIcon = PersonIconLambda.instance
            )
        }
    }
}

// Cursor factory that binds the query's arguments to the SQLite program before creating the cursor
fun createBoundCursor(
    query: SupportSQLiteQuery,
    database: SQLiteDatabase?,
    driver: SQLiteCursorDriver?,
    editTable: String?,
    sqliteQuery: SQLiteQuery?
): SQLiteCursor {
    // Binding must come before the cursor is created; a null sqliteQuery throws at the !! before
    // anything is bound.
    query.bindTo(FrameworkSQLiteProgram(sqliteQuery!!))
    return SQLiteCursor(driver, editTable, sqliteQuery)
}
