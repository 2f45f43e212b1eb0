/*
 * Turns a WebView download into an Android DownloadManager request. It takes a file name from
 * Content-Disposition or the URL path, reconciles the extension with the MIME type, and attaches
 * cookies and the user agent. It then hands the request to RNCWebViewModule, which holds it and
 * checks permission. The download starts here only when that check passes.
 */
package app.webview

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import com.reactnativecommunity.webview.RNCWebViewModule
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.util.Locale

class WebViewDownloadListener(
    val webView: ReactWebView,
    val logger: ArticleViewModel
) : DownloadListener {

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        val module = webView.reactApplicationContext.getNativeModule(RNCWebViewModule::class.java)
        // With no module there is nowhere to queue the request, so the download is dropped.
        if (module == null) return

        val request = try {
            DownloadManager.Request(Uri.parse(url))
        } catch (e: IllegalArgumentException) {
            Log.w("RNCWebViewManagerImpl", "Unsupported URI, aborting download", e)
            return
        }

        // --- Filename extraction ---
        var filename: String? = null
        if (contentDisposition != null) {
            filename = try {
                val matcher = ContentDispositionPattern.matcher(contentDisposition)
                if (matcher.find()) {
                    // When groups 3 and 4 both match, group 4 is URL-decoded with group 3 as its
                    // charset, or UTF-8 if group 3 is empty. Otherwise group 2 is used as is, and
                    // an unknown charset also falls back to group 2.
                    if (matcher.group(3) != null && matcher.group(4) != null) {
                        try { URLDecoder.decode(matcher.group(4), if (matcher.group(3).isEmpty()) "UTF-8" else matcher.group(3)) }
                        catch (e: UnsupportedEncodingException) { matcher.group(2) }
                    } else matcher.group(2)
                } else null
            } catch (ex: IllegalStateException) { null }
            // Keeps only the part after the last slash, so "docs/report.pdf" becomes "report.pdf".
            // With no slash, idx is 0 and the name is kept.
            filename?.let { name -> val idx = name.lastIndexOf('/') + 1; if (idx > 0) filename = name.substring(idx) }
        }
        if (filename == null) {
            // The fallback is the decoded URL's last path segment before any query. A URL ending
            // in "/files/b.zip?v=1" gives "b.zip", while a path ending in "/" yields null.
            filename = Uri.decode(url)?.let { path ->
                val idx = path.indexOf('?')
                val cleanPath = if (idx > 0) path.substring(0, idx) else path
                if (!cleanPath.endsWith("/")) (cleanPath.lastIndexOf('/') + 1).let { if (it > 0) cleanPath.substring(it) else null } else null
            }
        }
        if (filename == null) filename = "downloadfile"

        // --- Extension ---
        var extension: String? = null
        // The split is at the first dot, so "a.tar.gz" has base "a" and extension ".tar.gz". The
        // MIME check below looks only at the text after the last dot, here "gz".
        val dotIndex = filename!!.indexOf('.')
        if (dotIndex < 0) {
            if (mimetype != null) MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype)?.let { extension = ".$it" }
            if (extension == null) extension = if (mimetype != null && mimetype.lowercase(Locale.ROOT).startsWith("text/")) if (mimetype.equals("text/html", ignoreCase = true)) ".html" else ".txt" else ".bin"
        } else {
            if (mimetype != null) {
                val ext = filename!!.substring(filename!!.lastIndexOf('.') + 1)
                val typeFromExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                // An extension whose known type contradicts the MIME type is replaced. For
                // example, "file.txt" served as application/pdf becomes "file.pdf". Unrecognised
                // extensions are kept.
                if (typeFromExt != null && !typeFromExt.equals(mimetype, ignoreCase = true)) {
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype)?.let { extension = ".$it" }
                }
            }
            if (extension == null) extension = filename!!.substring(dotIndex)
            filename = filename!!.substring(0, dotIndex)
        }

        filename += extension
        // Cleaning runs after the extension is attached, so the title, description and destination
        // all use the cleaned name.
        filename = InvalidFileNameChars.replace(filename!!, "_")
        val descr = "Downloading " + filename

        // --- Cookie header ---
        try {
            val urlObj = URL(url)
            // Cookies are looked up by scheme and host only, so any port and path in the URL are
            // dropped.
            val baseUrl = urlObj.protocol + "://" + urlObj.host
            request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(baseUrl))
        } catch (e: MalformedURLException) {
            Log.w("RNCWebViewManagerImpl", "Error getting cookie for DownloadManager", e)
        }

        // --- Set properties on the request ---
        request.addRequestHeader("User-Agent", userAgent)
        request.setTitle(filename)
        request.setDescription(descr)
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The file is saved to the public Downloads directory under the cleaned file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)

        // 1. Set the request as pending in the module.
        module.setDownloadRequest(request)

        // 2. Check for permissions.
        val hasPermission = module.grantFileDownloaderPermissions(
            logger.downloadingMessage ?: "Downloading",
            logger.permissionDeniedMessage ?: "Cannot download files as permission was denied. Please provide permission to write to storage, in order to download files."
        )

        // 3. If permission is granted, download immediately.
        if (hasPermission) {
            // Without permission nothing is downloaded here, and the request set in step 1 stays
            // with the module.
            module.downloadFile(logger.downloadingMessage ?: "Downloading")
        }
    }
}
