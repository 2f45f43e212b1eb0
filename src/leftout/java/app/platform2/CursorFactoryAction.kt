/*
 * Two four-argument actions share one class, selected by kind. One sizes a view structure from
 * edge coordinates. The other acts as a SQLite cursor factory that binds the target query before
 * building the cursor.
 */
package app.platform2

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.view.ViewStructure
import app.lambdas.ComposableLambda4
import db.sqlite.framework.SqlQuery
import db.sqlite.program.ProgramWrapper

/**
 * Kind 0 sets a view structure's dimensions from four bounds; any other kind binds the
 * target query to the SQLite query and creates a cursor for it.
 */
class CursorFactoryAction(val kind: Int, val target: Any) : ComposableLambda4 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (kind) {
            0 -> {
                val viewStructure = (p1 as Number).toInt()
                val magic = (p2 as Number).toInt()
                val ns = (p3 as Number).toInt()
                val ew = (p4 as Number).toInt()
                val vs = target as ViewStructure
                // The edges become left, top, width and height, with zero scroll. For example, 10,
                // 20, 110, 70 gives width 100 and height 50.
                vs.setDimens(
                    viewStructure,
                    magic,
                    0,
                    0,
                    ns - viewStructure,
                    ew - magic
                )
            }
            else -> {
                val db2 = p1 as SQLiteDatabase
                val driver = p2 as SQLiteCursorDriver
                val table = p3 as String?
                val query = p4 as SQLiteQuery?
                val sq = target as SqlQuery
                // The query argument must be non-null here. The target query's arguments are bound
                // through the wrapper before the cursor is built over that same query.
                sq.bindTo(ProgramWrapper(query!!))
                return SQLiteCursor(driver, table, query)
            }
        }
        return Unit
    }
}
