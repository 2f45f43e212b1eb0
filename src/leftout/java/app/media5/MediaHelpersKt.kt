/*
 * Suspends on a callback-based fetch, wires a data store from a file producer, migrations and a
 * scope, and renders a packed byte hash into a small bitmap. The decoder reads two bit-packed
 * headers and unpacks 4-bit coefficients for luminance, two colour channels and an optional alpha
 * channel, in that fixed order. It then sums cosine terms for each pixel and converts the results
 * to ARGB.
 */
@file:JvmName("MediaHelpersKt")

package app.media5

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import app.billing.DataSource
import app.billing.FetchPolicy
import app.bridge4.TextLayoutModifier
import app.bridge5.CallbackHelper
import app.callback.ForwardingFunction
import app.datastore.DataStoreWrapper
import app.datastore.DownloadController
import app.dispatch9.DispatchCallable
import app.paywall.webview.FunctionCallbackAdapter
import app.preferences.DataStoreHolder
import app.preferences.FileStorage
import app.tasks5.SuspendTask
import app.text.input.TaskRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

@JvmField
var intent: Intent? = null

/**
 * Suspends until the fetch reports back: error and success handlers are built around the same
 * continuation and combined by CallbackHelper before source.fetch runs with a true flag.
 */
suspend fun DataSource.fetchAwait(fetchPolicy: FetchPolicy): Any? =
    suspendCancellableCoroutine { continuation ->
        val onError = ForwardingFunction(continuation, 6)
        val onSuccess = ForwardingFunction(continuation, 7)
        val callback = CallbackHelper.createCallback(onSuccess, onError)
        source.fetch(fetchPolicy, true, callback)
    }

/**
 * Builds the store from the inside out: produceFile becomes the file producer, FileStorage and a
 * coordinator join it in the storage, migrations become the single init task, and the result is
 * wrapped in DataStoreHolder twice.
 */
fun createDataStore(
    name: FunctionCallbackAdapter?,
    migrations: List<*>,
    scope: CoroutineScope,
    produceFile: TaskRunner
): DataStoreHolder {
    val fileProducer = TextLayoutModifier(25, produceFile)
    val coordinator = DispatchCallable(9)
    val storage = DownloadController(FileStorage, coordinator, fileProducer)
    val initTasks = listOf(SuspendTask(migrations, null, 1))
    val dataStore = DataStoreWrapper(storage, initTasks, name, scope)
    return DataStoreHolder(DataStoreHolder(dataStore))
}

/**
 * Decodes a compact image hash into a small ARGB bitmap.
 */
fun decodeHashImage(hash: ByteArray): Bitmap {
    // Bytes 0 to 2 form a little-endian 24-bit header and bytes 3 and 4 a 16-bit one, and the
    // values below are bit slices of these.
    val header = (hash[0].toInt() and 0xff) or ((hash[1].toInt() and 0xff) shl 8) or
        ((hash[2].toInt() and 0xff) shl 16)
    val header16 = (hash[3].toInt() and 0xff) or ((hash[4].toInt() and 0xff) shl 8)
    val lpq = (header and 0x3f) / 63.0f
    val p = ((header shr 6) and 0x3f) / 31.5f - 1.0f
    val q = ((header shr 12) and 0x3f) / 31.5f - 1.0f
    val lqMax = ((header shr 18) and 0x1f) / 31.0f
    val hasAlpha = (header shr 23) != 0
    val pqMax = ((header16 shr 3) and 0x3f) / 63.0f
    val lpMax = ((header16 shr 9) and 0x3f) / 63.0f
    val isLandscape = (header16 shr 15) != 0
    // The grid is never smaller than 3; with isLandscape clear, no alpha and low three bits 4, lx
    // is 4 and ly is 7.
    val lx = Math.max(3, if (isLandscape) (if (hasAlpha) 5 else 7) else (header16 and 7))
    val ly = Math.max(3, if (isLandscape) (header16 and 7) else (if (hasAlpha) 5 else 7))
    // With alpha, byte 5 holds the base alpha in its low nibble, and the coefficients start at
    // byte 6 instead of 5.
    val a = if (hasAlpha) (hash[5].toInt() and 0xf) / 15.0f else 1.0f
    val aMax = ((hash[5].toInt() shr 4) and 0xf) / 15.0f
    val ac_index = if (hasAlpha) 6 else 5

    // Count the AC coefficients of each channel
    var nLqAc = 0
    // Counts cells under a triangular cut and skips cell (0,0), whose value is lpq; lx = ly = 3
    // gives 2 + 2 + 1 = 5.
    for (cy in 0 until ly) {
        var cx = if (cy > 0) 0 else 1
        while (cx * ly < (ly - cy) * lx) {
            nLqAc++
            cx++
        }
    }
    val lqAc = FloatArray(nLqAc)

    var nLpAc = 0
    for (cy in 0 until 3) {
        var cx = if (cy > 0) 0 else 1
        while (cx * 3 < (3 - cy) * 3) {
            nLpAc++
            cx++
        }
    }
    val lpAc = FloatArray(nLpAc)

    var nLpQacAc = 0
    for (cy in 0 until 3) {
        var cx = if (cy > 0) 0 else 1
        while (cx * 3 < (3 - cy) * 3) {
            nLpQacAc++
            cx++
        }
    }
    val lpQacAc = FloatArray(nLpQacAc)

    // Each AC coefficient is stored as a 4-bit nibble after the header
    var index = 0
    // index keeps running across all channels, so this order must match the pixel loops; even
    // indexes read the low nibble of byte ac_index + index/2, and odd ones read the high nibble.
    for (i in 0 until nLqAc) {
        // A nibble from 0 to 15 maps to the range -1 to 1 before scaling, so 0 gives -1.0 and 15
        // gives 1.0.
        lqAc[i] = (((hash[ac_index + (index shr 1)].toInt() shr ((index and 1) shl 2)) and 0xf) / 7.5f - 1.0f) * lqMax
        index++
    }
    val pScale = pqMax * 1.25f
    for (i in 0 until nLpAc) {
        lpAc[i] = (((hash[ac_index + (index shr 1)].toInt() shr ((index and 1) shl 2)) and 0xf) / 7.5f - 1.0f) * pScale
        index++
    }
    val qScale = lpMax * 1.25f
    for (i in 0 until nLpQacAc) {
        lpQacAc[i] = (((hash[ac_index + (index shr 1)].toInt() shr ((index and 1) shl 2)) and 0xf) / 7.5f - 1.0f) * qScale
        index++
    }

    var aAc: FloatArray? = null
    if (hasAlpha) {
        var nAAc = 0
        for (cy in 0 until 5) {
            var cx = if (cy > 0) 0 else 1
            while (cx * 5 < (5 - cy) * 5) {
                nAAc++
                cx++
            }
        }
        val values = FloatArray(nAAc)
        for (i in values.indices) {
            values[i] = (((hash[ac_index + (index shr 1)].toInt() shr ((index and 1) shl 2)) and 0xf) / 7.5f - 1.0f) * aMax
            index++
        }
        aAc = values
    }

    // hash[2] bit 7 and hash[4] bit 7 are the hasAlpha and isLandscape bits, so lengthX and
    // lengthY equal lx and ly before the clamp to 3.
    val b = hash[3].toInt()
    val isVerticalMax = (hash[2].toInt() and 0x80) != 0
    val isLandscapeMax = (hash[4].toInt() and 0x80) != 0
    val lengthX = if (isLandscapeMax) (if (isVerticalMax) 5 else 7) else (b and 7)
    val lengthY = if (isLandscapeMax) (b and 7) else (if (isVerticalMax) 5 else 7)
    val ratio = lengthX.toFloat() / lengthY
    // The longer side is 32; lengthX 7 and lengthY 4 give a ratio of 1.75, so the bitmap is 32
    // wide and round(18.29) = 18 high.
    val width = Math.round(if (ratio > 1.0f) 32.0f else ratio * 32.0f)
    val height = Math.round(if (ratio > 1.0f) 32.0f / ratio else 32.0f)
    val pixelCount = width * height
    val byteCount = pixelCount * 4
    val rgba = ByteArray(byteCount)
    val cxStop = Math.max(lx, if (hasAlpha) 5 else 3)
    val cyStop = Math.max(ly, if (hasAlpha) 5 else 3)
    val cosx = FloatArray(cxStop)
    val cosy = FloatArray(cyStop)
    var pos = 0
    for (y in 0 until height) {
        for (x in 0 until width) {
            for (cx in 0 until cxStop) {
                cosx[cx] = Math.cos(Math.PI / width * (x + 0.5f) * cx).toFloat()
            }
            for (cy in 0 until cyStop) {
                cosy[cy] = Math.cos(cy * ((y + 0.5f) * (Math.PI / height))).toFloat()
            }

            var l = lpq
            var j = 0
            for (cy in 0 until ly) {
                // Each term is doubled through fy, and the walk repeats the counting condition so
                // that j stays aligned with lqAc.
                val fy = cosy[cy] * 2.0f
                var cx = if (cy > 0) 0 else 1
                while (cx * ly < (ly - cy) * lx) {
                    l += lqAc[j] * cosx[cx] * fy
                    cx++
                    j++
                }
            }

            var qValue = q
            var pValue = p
            j = 0
            for (cy in 0 until 3) {
                val fy = cosy[cy] * 2.0f
                var cx = if (cy > 0) 0 else 1
                // cx < 3 - cy selects the same five cells as cx * 3 < (3 - cy) * 3 in the counting
                // loop.
                while (cx < 3 - cy) {
                    val f = cosx[cx] * fy
                    pValue = lpAc[j] * f + pValue
                    qValue = lpQacAc[j] * f + qValue
                    cx++
                    j++
                }
            }

            var alpha = a
            if (hasAlpha) {
                j = 0
                for (cy in 0 until 5) {
                    val fy = cosy[cy] * 2.0f
                    var cx = if (cy > 0) 0 else 1
                    while (cx < 5 - cy) {
                        alpha += aAc!![j] * cosx[cx] * fy
                        cx++
                        j++
                    }
                }
            }

            // Turns luminance and colour differences into RGB; l 0.5 with p and q at 0 gives 0.5
            // for blue, red and green.
            val blue = l - pValue * 0.6666667f
            val red = (l * 3.0f - blue + qValue) / 2.0f
            val green = red - qValue
            // Values are clamped to 0..1, so 255 is stored as byte -1, and the and 0xff below
            // restores it.
            rgba[pos] = Math.max(0, Math.round(Math.min(1.0f, red) * 255.0f)).toByte()
            rgba[pos + 1] = Math.max(0, Math.round(Math.min(1.0f, green) * 255.0f)).toByte()
            rgba[pos + 2] = Math.max(0, Math.round(Math.min(1.0f, blue) * 255.0f)).toByte()
            rgba[pos + 3] = Math.max(0, Math.round(Math.min(1.0f, alpha) * 255.0f)).toByte()
            pos += 4
        }
    }

    val pixels = IntArray(pixelCount)
    val values = ArrayList<Int>(byteCount)
    for (i in 0 until byteCount) {
        values.add(rgba[i].toInt() and 0xff)
    }
    // Bytes are stored as R, G, B, A, so each group of four is reordered into the alpha-first
    // arguments of Color.argb.
    for (i in 0..values.size - 1 step 4) {
        pixels[i / 4] = Color.argb(values[i + 3], values[i], values[i + 1], values[i + 2])
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
}
