/*
 * Starts a push image load: it forces g_2 to initialize, opens a scope with e0_2.k, and hands that
 * scope to a new PushImageLoadCoroutine.
 */
package app.notification

import android.content.Context
import android.graphics.Bitmap
import app.coroutines.e0_2
import intercom.datastore.a_2

/**
 * Runs [PushImageLoadCoroutine] inside a new coroutine scope.
 */
class PushImageLoadLauncher(
    private val context: Context,
    private val appConfig: a_2,
    private val contentImage: String,
    private val avatarImage: String,
    private val fallbackImage: String,
    private val loadContentImage: Boolean,
    private val loadAvatarImage: Boolean,
    private val loadFallbackImage: Boolean,
    private val onLoaded: (Bitmap?, Bitmap?) -> Unit,
    private val switch_value: Int,
) {
    suspend fun loadImages() {
        // Reading the field makes sure g_2 is initialized.
        g_2.a_3
        e0_2.k {
            // Arguments are positional and follow PushImageLoadCoroutine's parameter order, not
            // this class's; swapping two of the same type, such as the three image strings, would
            // still compile.
            PushImageLoadCoroutine(
                loadContentImage,
                loadAvatarImage,
                loadFallbackImage,
                onLoaded,
                context,
                contentImage,
                avatarImage,
                appConfig,
                fallbackImage,
            )
                .loadBitmaps(this)
        }
    }
}
