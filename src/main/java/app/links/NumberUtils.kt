/*
 * URL normalizing for link analytics: the scheme and host in lower case and no trailing slash, so
 * the same page reports one URL however its link was written.
 */
package app.links

import android.net.Uri

object NumberUtils {
    fun normalizeUrl(url: String): String {
        val uri = Uri.parse(url)
        return uri.buildUpon()
            .scheme(uri.scheme?.lowercase())
            .encodedAuthority(uri.encodedAuthority?.lowercase())
            .build().toString().trimEnd('/')
    }
}
