/*
 * Serves two roles depending on the constructor. The Context form watches the system
 * screen-brightness setting through a ContentObserver on the main looper, and keeps the latest
 * reading as a value from 0 to 1 in current. The name-and-migrations form is a property delegate
 * that lazily builds one DataStore per delegate, caches it in current and returns that same
 * instance on every later read.
 */
package app.bridge

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import kotlin.reflect.KProperty

class BrightnessStoreDelegate : fh.c_2 {
    val source: Any
    val provider: Any

    @Volatile
    var current: Any? = null
    val monitor: Any

    constructor(context: Context, internalLogger: be.d_2) {
        val settingsWrapper = jb.c_2(context, internalLogger)
        val contentResolver = context.contentResolver
        val handler = Handler(Looper.getMainLooper())
        source = settingsWrapper
        provider = contentResolver
        current = ih.a_2(null)
        monitor = com.google.android.gms.internal.auth.j_2(this, handler, 1)
        val brightnessUri: Uri? = Settings.System.getUriFor("screen_brightness")
        if (brightnessUri != null) {
            (provider as ContentResolver).registerContentObserver(brightnessUri, false, monitor as ContentObserver)
        }
        val rawBrightness = (source as jb.c_2).H()
        // Int.MIN_VALUE stands for a missing reading.
        if (rawBrightness != Int.MIN_VALUE) {
            // The 0–255 reading is scaled to 0–10 before fh0.c_2.b and divided by 10 after it, so
            // a full reading of 255 passes 10.0 in.
            val brightness = fh0.c_2.b(rawBrightness / 255.0f * 10.0f) / 10.0f
            current = ih.a_2(brightness)
        }
    }

    constructor(name: String, produceMigrations: (Context) -> List<*>) {
        source = name
        provider = produceMigrations
        monitor = Any()
    }

    public fun createDataStore(context: Context): t5.y_2 {
        // Kind 0 of MultiFunction wraps the opened data file in a SharedCounterStore.
        val storage = v5.c_2(am0.s_2.d, MultiFunction(0.toByte(), 0), a1.e_2(context, 4, this))
        @Suppress("UNCHECKED_CAST")
        val migrations = (provider as (Context) -> List<*>).invoke(context)
        val scope = ek0.e0_2.b(lk0.d_2.i + ek0.e0_2.e())
        val initTasks = listOf(t30.j_2(migrations, null, 1))
        return t5.y_2(storage, initTasks, mm.g_2(), scope)
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): Any {
        val context = thisRef as Context
        val instance = current as t5.y_2?
        if (instance == null) {
            // Double-checked locking: current is read again inside the lock, so two threads racing
            // past the first check still create only one store.
            synchronized(monitor) {
                var created = current as t5.y_2?
                if (created == null) {
                    // Built from the application context, not the context the property is read on.
                    created = createDataStore(context.applicationContext)
                    current = created
                }
                return created
            }
        }
        return instance
    }

    override fun c() {
        (provider as ContentResolver)
            .unregisterContentObserver(monitor as com.google.android.gms.internal.auth.j_2)
    }

    override val state: fh.b_2
        get() = current as ih.a_2
}
