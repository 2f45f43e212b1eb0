/*
 * Turns a model into the form selected by type: 0 wraps bytes in a ByteBuffer, 1 yields a File for
 * a local path, 2 a URL, 3 and 4 an android.resource URI keyed by numeric id, and any other type
 * parses a string as a Uri. Every branch casts data unchecked, so a mismatched input throws
 * ClassCastException.
 */
package app.uri

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import app.bridge3.HttpAddress
import app.request.Options
import app.util.UriUtils
import java.io.File
import java.nio.ByteBuffer

class UriConverter(val type: Int) {

    fun map(data: Any, options: Options): Any? {
        return when (type) {
            0 -> ByteBuffer.wrap(data as ByteArray)
            1 -> {
                val uri = data as Uri
                if (!UriUtils.isAssetUri(uri) &&
                    uri.scheme.let { it == null || it == "file" } &&
                    uri.path.orEmpty().startsWith('/') &&
                    uri.pathSegments.firstOrNull() != null
                ) {
                    // Without a "file" scheme the whole string is taken as the path.
                    if (uri.scheme != "file") {
                        return File(uri.toString())
                    }
                    uri.path?.let { return File(it) }
                }
                null
            }
            2 -> (data as HttpAddress).url
            3 -> {
                val uri = data as Int
                val context = options.context
                // An id with no resource entry throws NotFoundException, which maps to a null
                // result.
                try {
                    val resources = context.resources
                    val entryName = resources.getResourceEntryName(uri)
                    if (entryName == null) return null
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$uri")
            }
            4 -> (data as Uri)
                .takeIf { it.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE }
                ?.takeIf { !it.authority.isNullOrBlank() }
                ?.takeIf { it.pathSegments.size == 2 }
                ?.let {
                    val authority = it.authority ?: ""
                    val targetResources = options.context.packageManager
                        .getResourcesForApplication(authority)
                    val segments = it.pathSegments
                    // Segments are type then name, so .../drawable/icon looks up "icon" of type
                    // "drawable"; an unknown name gives 0, which check turns into
                    // IllegalStateException.
                    val id = targetResources.getIdentifier(segments[1], segments[0], authority)
                    check(id != 0) { "Invalid android.resource URI: $it" }
                    Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id")
                }
            else -> Uri.parse(data as String)
        }
    }
}
