/*
 * Drives PageWebViewClient's callbacks by hand, in the order a WebView would call them, against
 * one WebView and one client per test instance. Load timing is read through loadCallback. Script
 * injection is read from the response that shouldInterceptRequest returns and from pendingScript.
 * Outside links are read from the activity the application was asked to start.
 */
package app.tasks5

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.paywall.load.PageLoadCallback
import com.lorreria.lorreria.AppTestRunner
import java.io.File
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The paywall page's client: load timing, script data injected into a local page, links opened outside. */
@RunWith(AppTestRunner::class)
class PageWebViewClientTest {
    private val app = RuntimeEnvironment.getApplication()
    private val webView = WebView(app)
    private val client = PageWebViewClient(Logger.default())

    /**
     * Only the URL and the main-frame flag vary between requests; the other answers are fixed
     * values for a plain tapped GET.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun aLoadReportsItsTimeAndSuccessOnceAndAMainFrameErrorFailsIt() {
        val reports = mutableListOf<Pair<Long?, Boolean>>()
        client.loadCallback = PageLoadCallback { time, ok -> reports += time to ok }
        client.onPageStarted(webView, "file:///p.html", null)
        client.onPageFinished(webView, "file:///p.html")
        // A second finish for the same load must not add a second report.
        client.onPageFinished(webView, "file:///p.html")
        assertEquals(1, reports.size)
        // The elapsed time is non-null and not negative, and the load counts as a success.
        assertTrue(reports[0].first!! >= 0 && reports[0].second)

        // The list is kept, so the second load's report lands at index 1.
        client.loadCallback = PageLoadCallback { time, ok -> reports += time to ok }
        client.onPageStarted(webView, "file:///p.html", null)
        // A sub-resource error with a null error object comes first; only the outcome after the
        // main-frame error is asserted.
        client.onReceivedError(webView, request("file:///img.png", mainFrame = false), null)
        val error = object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
        }
        client.onReceivedError(webView, request("file:///p.html"), error)
        client.onPageFinished(webView, "file:///p.html")
        assertEquals(false, reports[1].second)
    }

    @Test
    fun theScriptDataGoesAfterTheHeadOfALocalPageOrStaysPending() {
        val data = WebviewScriptData("""{"plan":"free"}""", """{"pro_monthly":{}}""")
        val page = File.createTempFile("paywall", ".html").apply { writeText("<html><head><title>t</title></head><body>x</body></html>") }
        client.pendingScript = data
        val response = client.shouldInterceptRequest(webView, request("file://${page.path}"))!!
        val html = response.data.readBytes().toString(Charsets.UTF_8)
        // The script block goes straight after the opening head tag, before the title.
        assertTrue(html.startsWith("<html><head>\n<script>\n"))
        assertTrue(html.contains("value: {\"plan\":\"free\"}"))
        // Pending data is consumed by one successful injection.
        assertNull(client.pendingScript)

        page.writeText("<html><body>no head</body></html>")
        client.pendingScript = data
        // A page without a head is left to the WebView (null response), and the data stays pending
        // for a later page.
        assertNull(client.shouldInterceptRequest(webView, request("file://${page.path}")))
        assertEquals(data, client.pendingScript)
        // Non-file URLs are never intercepted.
        assertNull(client.shouldInterceptRequest(webView, request("https://example.com/x.html")))
    }

    @Test
    fun theScriptDataGoesOnlyAfterTheHeadNotAfterAHeader() {
        val page = File.createTempFile("paywall", ".html").apply { writeText("<html><head></head><body><header>Pro</header></body></html>") }
        client.pendingScript = WebviewScriptData("{}", "{}")
        val html = client.shouldInterceptRequest(webView, request("file://${page.path}"))!!.data.readBytes().toString(Charsets.UTF_8)
        // Counting pieces minus one gives the number of script tags; a header tag also starts with
        // "<head", so a prefix match would have given two.
        assertEquals(1, html.split("<script>").size - 1)
    }

    @Test
    fun aClickedLinkOpensOutsideThePage() {
        // True means the WebView does not load the URL itself; an ACTION_VIEW intent for it is
        // started instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://example.com/terms")))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/terms", opened.dataString)
    }
}
