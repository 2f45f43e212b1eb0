/*
 * Loads push-notification images: it starts a content-image job and at most one media job,
 * preferring the avatar over the fallback, then reads both results and reports them together.
 * onLoaded runs at most once, and only if at least one bitmap arrived. Failures other than
 * cancellation are logged and end the load without calling onLoaded.
 */
package app.notification

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import app.coroutines.e0_2
import app.coroutines.h0_2
import app.coroutines.o1_2
import intercom.datastore.a_2
import java.util.concurrent.CancellationException

/**
 * Loads optional push images in parallel and forwards any successful bitmaps.
 */
class PushImageLoadCoroutine(
    private val loadContentImage: Boolean,
    private val loadAvatarImage: Boolean,
    private val loadFallbackImage: Boolean,
    private val onLoaded: (Bitmap?, Bitmap?) -> Unit,
    private val context: Context,
    private val contentImage: String,
    private val avatarImage: String,
    private val appConfig: a_2,
    private val fallbackImage: String,
) {
    suspend fun loadBitmaps(scope: CoroutineScope) {
        try {
            // The content job does not depend on the media choice, and both jobs are created
            // before either result is read.
            val contentDeferred: o1_2? = if (loadContentImage) {
                e0_2.f(
                    scope,
                    null,
                    l10.d_2(context, contentImage, null, 29),
                    3,
                )
            } else {
                null
            }

            // The when takes the first true flag, so with both loadAvatarImage and
            // loadFallbackImage set only the avatar is requested.
            val mediaDeferred: h0_2? = when {
                loadAvatarImage -> e0_2.f(
                    scope,
                    null,
                    n1.e0_2(context, avatarImage, appConfig, null, 24),
                    3,
                )
                loadFallbackImage -> e0_2.f(
                    scope,
                    null,
                    sd.d_2(context, fallbackImage, appConfig, null, 1),
                    3,
                )
                else -> null
            }

            // A job that returned null and a job that was never started both show up as null here.
            val loadedContent = contentDeferred?.s() as Bitmap?
            val loadedMedia = mediaDeferred?.S() as Bitmap?

            g_2.a_3.a(
                buildString {
                    append("loadBitmaps result: contentBitmap=")
                    append(loadedContent != null)
                    // This flag covers whichever media job ran, avatar or fallback.
                    append(", avatarBitmap=")
                    append(loadedMedia != null)
                },
            )

            // Example: the content job yields null but the avatar arrives, so onLoaded receives
            // (null, avatar).
            if (loadedContent != null || loadedMedia != null) {
                onLoaded(loadedContent, loadedMedia)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            g_2.a_3.e(
                buildString {
                    append("Error loading push images: ")
                    append(e)
                },
            )
        }
    }
}
