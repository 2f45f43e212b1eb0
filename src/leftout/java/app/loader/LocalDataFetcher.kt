/*
 * Delivers locally held data to a callback: type 0 reads a File into a ByteBuffer, type 1 hands
 * data back as it is, and any other type returns data as a Drawable. The Drawable constructor
 * selects type 2. Cleanup and cancel do nothing for any type, and every type reports a LOCAL
 * origin.
 */
package app.loader

import android.graphics.drawable.Drawable
import android.util.Log
import app.buffer.ByteBufferUtil
import app.load.DataOrigin
import com.bumptech.glide.i_2
import com.bumptech.glide.load.data.c_2
import com.bumptech.glide.load.data.d_2
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

class LocalDataFetcher(val type: Int, val data: Any?) : d_2 {
    constructor(drawable: Drawable) : this(2, drawable)

    private fun reset() {}

    private fun release() {}

    private fun setup() {}

    private fun init() {}

    private fun prepare() {}

    private fun finish() {}

    override fun c() {
        when (type) {
            0 -> Unit
            1 -> Unit
            else -> Unit
        }
    }

    override fun cancel() {
        when (type) {
            0 -> Unit
            1 -> Unit
            else -> Unit
        }
    }

    override fun d(): Class<Any> {
        return when (type) {
            0 -> ByteBuffer::class.java as Class<Any>
            // Type 1 reports the runtime class of data, so data must not be null or this throws
            // NullPointerException.
            1 -> data!!.javaClass as Class<Any>
            else -> Drawable::class.java as Class<Any>
        }
    }

    override fun e(): DataOrigin {
        return when (type) {
            0 -> DataOrigin.LOCAL
            1 -> DataOrigin.LOCAL
            else -> DataOrigin.LOCAL
        }
    }

    override fun f(priority: i_2, callback: c_2) {
        when (type) {
            0 -> try {
                callback.g(ByteBufferUtil.fromFile(data as File))
            } catch (e: IOException) {
                // Level 3 is Log.DEBUG, so the read failure is logged only when that tag is
                // enabled, but it is always reported through callback.a.
                if (Log.isLoggable("ByteBufferFileLoader", 3)) {
                    Log.d(
                        "ByteBufferFileLoader",
                        "Failed to obtain ByteBuffer for file",
                        e,
                    )
                }
                callback.a(e)
            }
            1 -> callback.g(data)
            else -> callback.g(data as Drawable)
        }
    }
}
