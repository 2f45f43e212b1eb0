/*
 * Groups helpers that share no state: an abstract base for building Typefaces from font infos, raw
 * resources or a temporary file, and companion utilities that pick a store client, locate a
 * preferences file and turn a shared content URI into a ResolvedSharePayload. buildSharePayload
 * runs in a fixed order. It queries the content resolver for the display name and size, resolves
 * the MIME type, copies the content into the cache directory, and finally fills the payload, with
 * MimeTypeMapper supplying the content type.
 */
package app.media5

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.provider.OpenableColumns
import app.fonts.FontInfo
import app.fonts.FontRequest
import app.galaxy.GalaxyAdapter
import app.loader2.FragmentCallback
import app.logging.LogHolder
import app.core3.TaggedDelegate
import app.purchases.bridge.ConfigAdapter
import app.store.Store
import app.store.StoreClient
import app.utils.MiscUtils
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.sharing.ResolvedSharePayload
import java.io.File
import java.util.concurrent.ConcurrentHashMap

abstract class TypefaceSupport {
    init {
        // The map is allocated but not kept.
        ConcurrentHashMap<Any, Any?>()
    }

    /**
     * Creates a Typeface from the given font infos with the given style.
     */
    abstract fun createFromFontInfo(
        context: Context, fontPath: Array<FontInfo>,
        style: Int
    ): Typeface?

    open fun createFromFontInfoWithFallback(
        style: Int,
        context: Context,
        families: List<*>
    ): Typeface? {
        // The base version always throws, so only a subclass that overrides it can create
        // Typefaces with fallback families.
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Copies the raw resource [id] into a temporary file and creates a Typeface from it.
     * The temporary file is always deleted afterwards.
     * @return null if the file cannot be created or copied, or if parsing fails with a RuntimeException
     */
    open fun createFromCachedFile(
        context: Context, resources: Resources,
        id: Int, path: String?, style: Int
    ): Typeface? {
        // When no temp file can be created, this returns null before anything needs cleaning up.
        // Past this point the finally block deletes the file on every path, including the early
        // return after a failed copy.
        val file = ResourceUtils.createTempFontFile(context) ?: return null
        try {
            if (!ResourceUtils.copyRawResource(file, resources, id)) {
                return null
            }

            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            // Only RuntimeException is mapped to null; other throwables still propagate, after the
            // file has been deleted.
            return null
        } finally {
            file.delete()
        }
    }

    abstract fun createFromResource(
        context: Context, family: FontRequest,
        resources: Resources, id: Int
    ): Typeface?

    companion object {
        // Maps each supported store to its client, and only PLAY_STORE uses dispatcher. The
        // constructor arguments of GalaxyAdapter and ConfigAdapter are fixed here.
        fun createStoreClient(store: Store, dispatcher: FragmentCallback): StoreClient {
            when (store) {
                Store.GALAXY -> return GalaxyAdapter(23)
                Store.AMAZON -> return ConfigAdapter(20)
                Store.PLAY_STORE -> return TaggedDelegate(dispatcher)
                else -> {
                    // Any other store is logged and then rejected with IllegalArgumentException,
                    // so this never returns null.
                    LogHolder.Companion.log(
                        "Incompatible store (" + store + ") used",
                        null
                    )
                    throw IllegalArgumentException(
                        "Couldn't configure SDK. Incompatible store (" + store + ") used"
                    )
                }
            }
        }

        fun getPreferencesFile(context: Context, name: String): File {
            // For the name "settings" the file resolved is settings.preferences_pb; MiscUtils
            // decides the directory.
            return MiscUtils.resolveFile(context, "$name.preferences_pb")
        }

        // An 8 KiB buffer for copying shared content into the cache.
        private const val COPY_BUFFER_SIZE = 8 * 1024

        /**
         * Constructs a [ResolvedSharePayload] from a shared URI.
         *
         * The content is copied into the cache directory under its display name; copy
         * failures are printed and the payload is still returned.
         */
        fun buildSharePayload(
            context: ReactApplicationContext,
            uri: Uri,
            mimeType: String,
        ): ResolvedSharePayload {
            val contentResolver = context.contentResolver

            var fileName: String? = null
            var fileSize: Long? = null

            // First query: a null cursor, an empty cursor or a missing DISPLAY_NAME column (index
            // -1) all leave fileName null.
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val nameIndex = if (cursor.moveToFirst()) {
                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                } else null
                if (nameIndex != null && nameIndex != -1) {
                    fileName = cursor.getString(nameIndex)
                }
            }

            fileName = fileName ?: uri.lastPathSegment ?: "unknown"

            // A second, independent query for SIZE. When the column is absent fileSize stays null,
            // so contentSize can be null.
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val sizeIndex = if (cursor.moveToFirst()) {
                    cursor.getColumnIndex(OpenableColumns.SIZE)
                } else null
                if (sizeIndex != null && sizeIndex != -1) {
                    fileSize = cursor.getLong(sizeIndex)
                }
            }

            // The resolver's type wins, and the caller's mimeType is only a fallback. This one
            // value feeds shareType, mimeType, contentType and contentMimeType alike.
            val resolvedMimeType = contentResolver.getType(uri) ?: mimeType
            val shareType = ShareTypeResolver.resolveShareType(resolvedMimeType)

            // Only the last path component is used so the copy stays inside the cache directory.
            val cacheFile = File(context.cacheDir, File(fileName!!).name)
            // A null input stream skips the copy without any error. Exceptions during opening or
            // copying are only printed, and the payload is still built below.
            try {
                contentResolver.openInputStream(uri)?.use { input ->
                    cacheFile.outputStream().use { output ->
                        input.copyTo(output, COPY_BUFFER_SIZE)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // value keeps the original shared URI string, while contentUri is the file URI of the
            // cache copy.
            return ResolvedSharePayload().apply {
                value = uri.toString()
                this.shareType = shareType
                this.mimeType = resolvedMimeType
                contentUri = cacheFile.toURI().toString()
                contentType = MimeTypeMapper.resolveContentType(resolvedMimeType)
                contentSize = fileSize
                contentMimeType = resolvedMimeType
                // originalName keeps the full resolved name, not the last-component name used for
                // the cache file.
                originalName = fileName
            }
        }
    }
}
