/*
 * Answers several interfaces with fixed values, names a dismiss-prevented event pair and routes
 * log calls by the type field: 0 prints to standard output, and any other value goes to Android's
 * Log under the tag EventBus. Its static helpers pack items into parcel bytes, find a toolbar's
 * title view and map logging levels to Log priorities.
 */
package app.events4

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.tasks.Task
import d30.h_2
import ev.n0_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.logging.Level
import org.slf4j.ILoggerFactory
import ub0.q_2

class DismissEventHandler(@JvmField val type: Int) : e20.a_2, re.d_2, ILoggerFactory, xf.c_2, gt.a_2 {

    /**
     * Ignores both arguments and always builds a handler of type 9, which logs through Android's
     * Log.
     */
    constructor(name: String, visibility: q_2) : this(9)

    override fun a(): ag.a_2? {
        return null
    }

    override fun b(): Boolean {
        return false
    }

    override fun getLogger(name: String?): tm0.a_2 {
        return vm0.a_2.d
    }

    override fun d(): Map<String, Any?> {
        return emptyMap()
    }

    override fun e(context: ag.a_2, flags: Map<String, Any?>) {
    }

    override fun getEventName(): String {
        return "topNativeDismissPrevented"
    }

    override fun h(): String {
        return "onNativeDismissPrevented"
    }

    fun log(level: Level?, msg: String?, throwable: Throwable?) {
        // Type 0 needs a non-null throwable, since the !! throws otherwise; other types need a
        // non-null level but accept a null throwable, which Log.getStackTraceString turns into an
        // empty trace.
        when (type) {
            0 -> {
                System.out.println("[$level] $msg")
                throwable!!.printStackTrace(System.out)
            }
            else -> {
                // Level.OFF suppresses output entirely, so it never reaches toAndroidLogPriority.
                if (level != Level.OFF) {
                    Log.println(toAndroidLogPriority(level!!), "EventBus", "$msg\n" + Log.getStackTraceString(throwable))
                }
            }
        }
    }

    override fun j(batchFile: File, removalReason: ms.e_2, count: Int) {
    }

    override fun k(batchFile: File, batchMetadata: re.a_2) {
    }

    override fun l(task: Task<*>): Any? {
        // task.result throws unless the task succeeded, and the cast needs that result to be a
        // Bundle; a missing notification_data entry yields null.
        val intent = (task.result as Bundle).getParcelable<Intent>("notification_data")
        if (intent != null) {
            return zr.a_2(intent)
        }
        return null
    }

    companion object {
        @JvmField
        val instance = DismissEventHandler(17)

        /** Serializes the items into a parcel; bitmaps are stored as PNG bytes. */
        @JvmStatic
        fun packBatch(items: n0_2<*>, time: Long): ByteArray {
            val list = ArrayList<Bundle>(items.size)
            for (item in items as Iterable<x6.b_2>) {
                val bundle = item.b()
                val bitmap = item.d
                if (bitmap != null) {
                    val stream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument of 0 does not lower image quality.
                    h_2.v(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream))
                    bundle.putByteArray(x6.b_2.x, stream.toByteArray())
                }
                list.add(bundle)
            }
            val bundle = Bundle()
            bundle.putParcelableArrayList("c", list)
            bundle.putLong("d", time)
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        /** Returns the toolbar child that shows the toolbar's title, if any. */
        @JvmStatic
        fun findTitleView(toolbar: Toolbar): TextView? {
            val childCount = toolbar.childCount
            for (i in 0 until childCount) {
                val child = toolbar.getChildAt(i)
                if (child is TextView) {
                    // The first TextView whose text matches the title wins, even if later children
                    // also match.
                    if (TextUtils.equals(child.text, toolbar.title)) {
                        return child
                    }
                }
            }
            return null
        }

        /** Maps java.util.logging levels to android.util.Log priorities. */
        @JvmStatic
        fun toAndroidLogPriority(level: Level): Int {
            val intValue = level.intValue()
            // Thresholds follow java.util.logging: below FINE (500) gives VERBOSE 2, below INFO
            // (800) DEBUG 3, below WARNING (900) INFO 4, below SEVERE (1000) WARN 5, otherwise
            // ERROR 6; for example CONFIG at 700 maps to 3.
            return if (intValue < 800) {
                if (intValue < 500) 2 else 3
            } else if (intValue < 900) {
                4
            } else {
                if (intValue < 1000) 5 else 6
            }
        }
    }
}
