/*
 * Static helpers for paywall UI that format timestamps, decide whether dark theme applies and open
 * external links. None of them keep state. isDarkTheme combines the paywall theme mode, a global
 * dark-mode flag and the system configuration. openExternalUrl reports every attempt to
 * ObservabilityAnalytics, including rejected blank URLs.
 */
package app.platform

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import app.links.NumberUtils
import logging.Logger
import com.velnelia.paywall.core.HeliumController as Helium
import app.paywall.AppearanceMode
import app.paywall.analytics.LinkSource
import app.paywall.analytics.ObservabilityAnalytics
import app.paywall.analytics.PaywallLinkOpenAttempted
import app.paywall.analytics.PaywallObservabilityScope
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal abstract class UrlUtils {
    companion object {
        fun DateParser.formatDate(
            timestamp: Long,
            pattern: String? = null,
            timeZone: TimeZone? = null
        ): String {
            val format = SimpleDateFormat(
                pattern ?: "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US
            )
            // With no explicit zone, UTC is used so that the literal 'Z' in the default pattern is
            // accurate.
            format.timeZone = timeZone ?: IsoDateParser.UTC
            // java.util.Date takes epoch milliseconds, so the timestamp is read as milliseconds.
            val date = java.util.Date(timestamp)
            return format.format(date)
        }
        
        fun isDarkTheme(context: Context): Boolean {
            var forceDarkMode: Int? = null
            when (Helium.core.appearance) {
                AppearanceMode.DARK -> forceDarkMode = Configuration.UI_MODE_NIGHT_YES
                AppearanceMode.LIGHT -> forceDarkMode = Configuration.UI_MODE_NIGHT_NO
                AppearanceMode.SYSTEM -> {
                    // 2 forces night mode on, 1 forces it off, anything else follows the system
                    val flag = AppCompatDelegate.getDefaultNightMode()
                    if (flag == 2) forceDarkMode = Configuration.UI_MODE_NIGHT_YES
                    else if (flag == 1) forceDarkMode = Configuration.UI_MODE_NIGHT_NO
                }
            }
            // Returns true when night is forced. Otherwise, unless day is forced, it follows the
            // night bits of the current uiMode. For example, SYSTEM with flag 0 and a night
            // configuration gives true, while LIGHT always gives false.
            return ((forceDarkMode != null && forceDarkMode == Configuration.UI_MODE_NIGHT_YES) || ((forceDarkMode == null || forceDarkMode != Configuration.UI_MODE_NIGHT_NO) && (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)))
        }
        
        fun openExternalUrl(
            context: Context,
            url: String?,
            logger: Logger,
            observabilityScope: PaywallObservabilityScope?,
            source: LinkSource
        ): Boolean {
            if (url.isNullOrBlank()) {
                logger.debug("Ignored navigation request with a blank URL")
                // A blank URL is still tracked, as a failed attempt with no scheme or URL.
                ObservabilityAnalytics.trackEvent(
                    PaywallLinkOpenAttempted(source, false, null, null),
                    observabilityScope
                )
                return false
            }
            
            val uri = Uri.parse(url)
            
            val opened = try {
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context
                    // such as an application context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                logger.info("No app available to open URL: $url")
                // Only ActivityNotFoundException is caught, and the event is still tracked below
                // with opened set to false.
                false
            }
            
            var normalizedUrl: String? = null
            // Only http and https links get a normalized URL in analytics. Other schemes report
            // just the lowercased scheme.
            if (uri.scheme.equals("http", ignoreCase = true) || uri.scheme.equals("https", ignoreCase = true)) {
                // Drop the query string and fragment before normalizing
                var strippedUrl: String = url
                // The URL is cut at the first '?' or '#', so a path ending in /a?b=1#c keeps only
                // /a. With neither character present, the URL stays whole.
                for (i in url.indices) {
                    val c = url[i]
                    if (c == '?' || c == '#') {
                        strippedUrl = url.substring(0, i)
                        break
                    }
                }
                normalizedUrl = NumberUtils.normalizeUrl(strippedUrl)
            }
            
            ObservabilityAnalytics.trackEvent(
                PaywallLinkOpenAttempted(
                    source,
                    opened,
                    uri.scheme?.lowercase(),
                    normalizedUrl
                ),
                observabilityScope
            )
            return opened
        }
    }
}
