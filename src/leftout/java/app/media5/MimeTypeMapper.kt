/*
 * Maps a MIME type string to a sharing ContentType, falling back to File when nothing matches.
 */
package app.media5

import expo.modules.sharing.ContentType

object MimeTypeMapper {
    fun resolveContentType(mimeType: String): ContentType =
        when {
            // Checked first because text/html also starts with text/; contains also matches values
            // with parameters, such as text/html with a charset.
            mimeType.contains("text/html") || mimeType.contains("application/xhtml+xml") -> ContentType.Website
            mimeType.startsWith( "image/") -> ContentType.Image
            mimeType.startsWith( "video/") -> ContentType.Video
            mimeType.startsWith( "audio/") -> ContentType.Audio
            mimeType.startsWith( "text/" ) -> ContentType.Text
            else -> ContentType.File
        }
}
