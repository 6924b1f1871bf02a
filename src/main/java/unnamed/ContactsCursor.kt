/*
 * Wraps a Cursor so its current row can be read by column name. getColumnIndexOrThrow throws
 * IllegalArgumentException when the column is not in the projection.
 */
package unnamed

import android.database.Cursor

/** Reads the current row of a cursor by column name. */
class ContactsCursor(val cursor: Cursor) {
    fun getLong(column: String): Long = cursor.getLong(cursor.getColumnIndexOrThrow(column))

    fun getInt(column: String): Int = cursor.getInt(cursor.getColumnIndexOrThrow(column))

    fun getString(column: String): String? = cursor.getString(cursor.getColumnIndexOrThrow(column))
}
