/*
 * The control panel's page loader: kind 7 of the tree's multi-purpose TaggedDispatcher (whose
 * other kinds wait in src/leftout/java). fetchModels turns the previews answer of the page cache
 * into one card per paywall, with one row per version.
 */
package app.bridge3

import app.controlpanel.ControlPanelResponse
import app.controlpanel.PaywallPreviewEntry
import app.controlpanel.PaywallPreviewVersion
import app.paywall.cards.PaywallCardUiModel
import app.paywall.cards.VersionRowUiModel
import app.paywall.mapping.PaywallMapper
import app.pipeline.MultiTaskHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TaggedDispatcher {

    /** Fixed at construction: 7 here. */
    val kind: Int
    /** The page cache (kind 7). */
    var primary: Any? = null
    /** The mapper (kind 7), which fetchModels does not read. */
    var secondary: Any? = null

    /**
     * Kind 7. fetchModels calls the repository in primary; the mapper in secondary is not read by
     * fetchModels.
     */
    constructor(repository: MultiTaskHelper) {
        kind = 7
        val mapper = PaywallMapper()
        primary = repository
        secondary = mapper
    }

    suspend fun fetchModels(): List<PaywallCardUiModel> {
        // Maps every paywall in the response to one card. The card image is the preview image of
        // the first listed version, or null when there are no versions.
        return (primary as MultiTaskHelper).fetchPaywallPreviews()
            .let { resp: ControlPanelResponse ->
                resp.paywalls.map { entry: PaywallPreviewEntry ->
                    val preview = entry.secondTry
                    val topVersion = entry.versions.firstOrNull()
                    val cardUrl = topVersion?.previewUrl
                    PaywallCardUiModel(
                        paywallUuid = entry.paywallUuid,
                        paywallName = entry.paywallName,
                        previewUrl = cardUrl,
                        versions = entry.versions.mapIndexedTo(ArrayList()) { index, version: PaywallPreviewVersion ->
                            val auxFirstLabel = index > 0
                            val versionNumber = version.versionNumber
                            val statusLabel = version.versionStatus
                            // With a version number the label reads like "v3 (published)"; without
                            // one it is just the status.
                            val displayLabel = if (versionNumber != null) {
                                "v$versionNumber ($statusLabel)"
                            } else {
                                statusLabel
                            }
                            // A null lastSavedAt gives a null date. Otherwise the first matching
                            // pattern decides the result, and the raw text is kept when nothing
                            // parses or formatting throws.
                            val formattedDate = version.lastSavedAt?.let {
                                b: String ->
                                try {
                                    val formats = PaywallMapper.DATE_FORMATS
                                    var date: Date? = null
                                    // Only the first four entries of DATE_FORMATS are tried, in
                                    // order. Each one is parsed as UTC with a new formatter.
                                    for (p in 0 until 4) {
                                        val pattern = formats[p]
                                        try {
                                            val fmt = SimpleDateFormat(
                                                pattern,
                                                Locale.US
                                            ).apply { timeZone = TimeZone.getTimeZone("UTC") }
                                            date = fmt.parse(b)
                                        } catch (e: Exception) {
                                            // ignore, try next format
                                        }
                                        if (date != null) {

                                            break
                                        }
                                    }
                                    if (date == null) {
                                        b
                                    } else {
                                        try {
                                            // The parsed date is shown in the device's default
                                            // locale with a month, day, year, time and AM/PM
                                            // marker.
                                            SimpleDateFormat(
                                                "MMM d, yyyy 'at' h:mma",
                                                Locale.getDefault()
                                            ).format(date)
                                        } catch (e: Exception) {
                                            b
                                        }
                                    }
                                } catch (e: Exception) {
                                    b
                                }
                            }
                            // Exactly the status "published" gets the first color; every other
                            // status, or a null one, gets the second.
                            val badgeColor = if (statusLabel == "published") {
                                0xFF4CAF50.toInt()
                            } else {
                                0xFFFF9800.toInt()
                            }
                            // The open action is available only when a bundle URL exists. Null
                            // product id lists become empty lists. The entry's secondTry value is
                            // copied onto every row of that card.
                            VersionRowUiModel(
                                versionId = version.versionId,
                                displayLabel = displayLabel,
                                formattedDate = formattedDate,
                                statusColor = badgeColor,
                                isPreviewable = version.bundleUrl != null,
                                showDivider = auxFirstLabel,
                                bundleUrl = version.bundleUrl,
                                productIds = version.productIds.orEmpty(),
                                stripeProductIds = version.stripeProductIds.orEmpty(),
                                shouldEnableScroll = version.shouldEnableScroll,
                                secondTry = preview,
                            )
                        }
                    )
                }

            }
    }


}
