/*
 * Runs one small job picked by kind: kind 0 fetches an image over HTTP and decodes it to a bitmap,
 * while every other kind casts receiver to y5.a_2 and calls its e method with a fixed key and the
 * URL, which is encoded by encodeStoredValue for kinds above 1.
 */
package app.paywall.cards

import android.graphics.BitmapFactory
import app.bridge.encodeStoredValue
import intercom.datastore.PreviewKeys
import intercom.datastore.PushTokenRepository
import intercom.datastore.SyncKeys
import java.net.HttpURLConnection
import java.net.URL

/**
 * Work selected by [kind]: kind 0 downloads and decodes the bitmap at [url]; the other kinds
 * write [url] or a value derived from it into the preferences passed as [receiver].
 */
class PreviewImageFetcher(
    private val kind: Int,
    private val url: String,
    private val receiver: Any,
) {
    /**
     * Runs the work for [kind]. Kind 0 returns the decoded bitmap, or `null` when the download
     * or decoding fails; the other kinds return [Unit].
     */
    suspend fun run(): Any? = when (kind) {
        // Any failure, including a timeout, becomes null, so callers need only a null check.
        0 -> try {
            (URL(url).openConnection() as HttpURLConnection).run {
                // Both limits are ten seconds in milliseconds, so a stalled server cannot hang the
                // IO coroutine.
                connectTimeout = 10_000
                readTimeout = 10_000
                try {
                    inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    // This runs even if decoding throws, before the outer catch returns null.
                    disconnect()
                }
            }
        } catch (e: Throwable) {
            null
        }
        1 -> {
            (receiver as y5.a_2).e(
                PreviewKeys.PREVIEW_URL,
                url,
            )
            Unit
        }
        2 -> {
            (receiver as y5.a_2).e(
                SyncKeys.CACHE_KEY,
                url.encodeStoredValue(),
            )
            Unit
        }
        // Kind 3 makes the same write as kind 2.
        3 -> {
            (receiver as y5.a_2).e(
                SyncKeys.CACHE_KEY,
                url.encodeStoredValue(),
            )
            Unit
        }
        else -> {
            // Kinds above 3 make two writes on one receiver: first the encoded URL, then false.
            val scope = receiver as y5.a_2
            scope.e(
                PushTokenRepository.PUSH_TOKEN_KEY,
                url.encodeStoredValue(),
            )
            scope.e(
                PushTokenRepository.DEVICE_TOKEN_SUBMITTED_KEY,
                false,
            )
            Unit
        }
    }
}
