/*
 * Builds the analytics event for a scheduled config download retry, filling its JSON payload once
 * in init. The payload holds the attempt, the fixed retry limit of 2, the fallback flag and an
 * optional message. Equality compares the three constructor values, and toString prints them
 * together with the limit.
 */
package app.paywall.analytics

import app.attachments.AttachmentComposables
import app.hash.HashUtils
import app.json.JsonObjectBuilder
import http.exchange.CommonUtils
import app.util.NumberUtils
import kotlinx.serialization.json.JsonObject

class ConfigDownloadRetryEvent(
    val errorMessage: String?,
    val downloadAttempt: Int,
    val fallbackBundleUsed: Boolean

) : AnalyticsEvent {

    override val name: String = "config_download_network_retry_scheduled"
    private val maxRetries: Int = 2

    override val payload: JsonObject

    init {
        val builder = JsonObjectBuilder()
        AttachmentComposables.putNumber(builder, "downloadAttempt", downloadAttempt)
        AttachmentComposables.putNumber(builder, "maxRetries", maxRetries)
        AttachmentComposables.putBoolean(builder, "fallbackBundleUsed", fallbackBundleUsed)
        // The errorMessage key is written only when normalize returns a value, so the payload can
        // leave the message out.
        val message = NumberUtils.normalize(errorMessage)
        if (message != null) {
            AttachmentComposables.putString(builder, "errorMessage", message)
        }
        payload = builder.build()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigDownloadRetryEvent) return false
        return downloadAttempt == other.downloadAttempt &&
            errorMessage == other.errorMessage &&
            fallbackBundleUsed == other.fallbackBundleUsed
    }

    override fun hashCode(): Int {
        // maxRetries is a constant, so it shifts every hash by the same amount and equal events
        // still hash alike.
        val base = HashUtils.combine(maxRetries, downloadAttempt.hashCode() * 31, 31)
        // A null message counts as 0, and each step multiplies by 31, so the fields' order changes
        // the result.
        val withMessage = (base + (errorMessage?.hashCode() ?: 0)) * 31
        return fallbackBundleUsed.hashCode() + withMessage
    }

    override fun toString(): String {
        return CommonUtils.closeWith(
            StringBuilder("ConfigDownloadNetworkRetryScheduled(downloadAttempt=").append(downloadAttempt)
                .append(", maxRetries=2, errorMessage=").append(errorMessage).append(", fallbackBundleUsed="),
            fallbackBundleUsed,
            ')'
        )
    }
}
