/*
 * Carries the options for showing a paywall in its own Activity and moves them as one JSON string
 * under a single key in an Intent or Bundle. Serialization goes through the shared companion Json,
 * so every field, defaults included, lands in the string. On use, the config yields a
 * PresentationStyle, falling back to SLIDE_UP, and PaywallLoadParameters. There, a null
 * loadingBudgetInMs takes the caller's default (null with 3000 gives 3000), and a null
 * dontShowIfAlreadyEntitled becomes false.
 */
package com.velnelia.paywall.ui

import android.content.Intent
import android.os.Bundle
import paywall.event.EventWrapper
import paywall.event.PaywallViewType
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import paywall.PaywallLoadParameters
import app.paywall.PresentationStyle

/**
 * Configuration for presenting a paywall in a dedicated Activity.
 *
 * This configuration is designed to be passed via Intent extras or a Bundle
 * as a serialized JSON string.
 */
@Serializable
data class PaywallActivityConfig(
    /** The trigger string identifying which paywall to show. */
    val trigger: String,

    /** Whether this is a second-try paywall. */
    val isSecondTry: Boolean = false,

    /** Whether the paywall should render fullscreen. */
    val fullscreen: Boolean = false,

    /** Whether system back navigation should be disabled for this paywall. */
    val disableSystemBackNavigation: Boolean = false,

    /** Optional per-call loading budget in milliseconds. */
    val loadingBudgetInMs: Long? = null,

    /** The presentation style as a string (must match a [PresentationStyle] enum name). */
    val presentationStyle: String = "SLIDE_UP",

    /** Skip showing the paywall if the user already has entitlements. */
    val dontShowIfAlreadyEntitled: Boolean? = null,

    /** Custom traits passed along when loading the paywall. */
    val customPaywallTraits: Map<String, kotlinx.serialization.json.JsonElement>? = null,
) {
    /**
     * Resolve the [presentationStyle] string to the actual [PresentationStyle] enum.
     * Falls back to [PresentationStyle.SLIDE_UP] if the name is not a valid style.
     */
    fun resolvedPresentationStyle(): PresentationStyle =
        try {
            // valueOf needs the exact constant name, so a differently cased value such as
            // "slide_up" throws instead of matching.
            PresentationStyle.valueOf(presentationStyle)
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught, so any unknown name ends up here as
            // SLIDE_UP rather than failing the presentation.
            PresentationStyle.SLIDE_UP
        }

    /**
     * Serialize this config to a JSON string for storage in Intent extras.
     */
    fun toJson(): String = json.encodeToString(serializer(), this)

    /**
     * Convert this config into [PaywallLoadParameters].
     *
     * @param viewType The view type to tag events with.
     * @param defaultLoadingBudgetInMs Fallback loading budget if not set here.
     * @param onEntitled Optional callback when the user is already entitled.
     */
    fun toLoadParameters(
        viewType: PaywallViewType,
        defaultLoadingBudgetInMs: Long,
        onEntitled: ((EventWrapper) -> Unit)? = null,
    ): PaywallLoadParameters = PaywallLoadParameters(
        trigger = trigger,
        isSecondTry = isSecondTry,
        viewType = viewType,
        loadingBudgetInMs = loadingBudgetInMs ?: defaultLoadingBudgetInMs,
        customPaywallTraits = customPaywallTraits,
        dontShowIfAlreadyEntitled = dontShowIfAlreadyEntitled == true,
        onEntitled = onEntitled,
    )

    /**
     * Store this config in a Bundle.
     */
    fun putInBundle(bundle: Bundle) {
        // Uses the same key as putInIntent, so either carrier holds the same JSON string, and a
        // second call replaces the earlier config.
        bundle.putString(EXTRA_KEY, toJson())
    }

    /**
     * Store this config in an Intent.
     */
    fun putInIntent(intent: Intent) {
        // The config travels as a plain String extra, not a Parcelable.
        intent.putExtra(EXTRA_KEY, toJson())
    }

    /**
     * Create a copy configured for second-try mode, using the slide-up presentation style.
     */
    fun withSecondTry(): PaywallActivityConfig = copy(
        isSecondTry = true,
        presentationStyle = "SLIDE_UP",
    )

    /**
     * Holds the extra key and the Json instance that every config shares.
     */
    companion object {
        /** The Intent extra key for the serialized paywall config. */
        private const val EXTRA_KEY = "paywall_activity_config"

        // With encodeDefaults on, unchanged fields such as presentationStyle "SLIDE_UP" or a null
        // budget are still written out. @JvmField exposes json to Java as a static field.
        @JvmField
        val json = Json { encodeDefaults = true }

        /**
         * Reads the config that putInIntent stored, or null when the intent carries none or its
         * string does not decode.
         */
        fun fromIntent(intent: Intent): PaywallActivityConfig? =
            intent.getStringExtra(EXTRA_KEY)?.let { runCatching { json.decodeFromString(serializer(), it) }.getOrNull() }
    }
}
