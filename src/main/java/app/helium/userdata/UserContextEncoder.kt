/*
 * Builds, from a CodableUserContext, the JSON maps that describe a user's locale, screen, device,
 * app and custom parameters, in two shapes. buildUserContextJson emits the context alone, while
 * buildUserContextWithIds adds session, initialize, persistent and user IDs plus organization and
 * transaction fields. The ID lambdas are invoked on every call, so each map reflects the provider
 * values at build time. Dates go through the injected DateTimeParser, the environment label comes
 * from the constructor's environment, and additionalParams are encoded by the TraitsEncoder
 * delegate obtained from TraitsEncoder.create().
 */
package app.helium.userdata

import sdk.HeliumEnvironment as PaymentEnvironment

import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.identity.model.CodableUserContext

import datetime.DateTimeParser

import jsonutil.JsonDefaults

import jsonvalues.booleanJson
import jsonvalues.numberJson
import jsonvalues.stringJson

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Encoder for user context data. Trait encoding is delegated to the default [TraitsEncoder].
 */
internal class UserContextEncoder(
    private val sessionIdProvider: () -> String,
    private val persistentIdProvider: () -> String,
    private val initializeIdProvider: () -> String,
    private val userIdProvider: () -> String,
    private val hasCustomUserIdProvider: () -> Boolean,
    private val environment: PaymentEnvironment = HeliumController.environment,
    private val dateTimeParser: DateTimeParser = DateTimeParser.create(),
) : ContextEncoder, TraitsEncoder by TraitsEncoder.create() {
    /**
     * Builds a JSON map representation of user context data.
     *
     * @param userContext The CodableUserContext to encode
     * @return A map with all user context fields
     */
    override fun buildUserContextJson(userContext: CodableUserContext): Map<String, JsonElement> =
        mapOf(
            "locale" to JsonObject(
                mapOf(
                    "currentCountry" to stringJson(userContext.locale.currentCountry),
                    "currentCurrency" to stringJson(userContext.locale.currentCurrency),
                    "currentCurrencySymbol" to stringJson(userContext.locale.currentCurrencySymbol),
                    "preferredLanguages" to (
                        userContext.locale.preferredLanguages?.let { languages ->
                            JsonArray(languages.map { stringJson(it) })
                        } ?: JsonDefaults.nullElement()
                    ),
                    "currentLanguage" to stringJson(userContext.locale.currentLanguage),
                    "currentTimeZone" to JsonObject(
                        mapOf("identifier" to stringJson(userContext.locale.currentTimeZone))
                    ),
                    "storeCountryCode" to stringJson(userContext.locale.storeCountryCode),
                    "currentTimeZoneName" to stringJson(userContext.locale.currentTimeZoneName),
                    "decimalSeparator" to stringJson(userContext.locale.decimalSeparator),
                    "usesMetricSystem" to booleanJson(userContext.locale.usesMetricSystem),
                )
            ),
            "screenInfo" to JsonObject(
                mapOf(
                    "brightness" to numberJson(userContext.screenInfo.brightness),
                    "nativeBoundsWidth" to numberJson(userContext.screenInfo.nativeBoundsWidth),
                    "nativeBoundsHeight" to numberJson(userContext.screenInfo.nativeBoundsHeight),
                    "nativeScale" to numberJson(userContext.screenInfo.nativeScale),
                    "boundsWidth" to numberJson(userContext.screenInfo.boundsWidth),
                    "boundsHeight" to numberJson(userContext.screenInfo.boundsHeight),
                    "scale" to numberJson(userContext.screenInfo.scale),
                    "isDarkModeEnabled" to booleanJson(userContext.screenInfo.isDarkModeEnabled),
                )
            ),
            "deviceInfo" to JsonObject(
                mapOf(
                    "currentDeviceIdentifier" to stringJson(userContext.deviceInfo.currentDeviceIdentifier),
                    "orientation" to numberJson(userContext.deviceInfo.orientation),
                    "systemName" to stringJson(userContext.deviceInfo.systemName),
                    "systemVersion" to stringJson(userContext.deviceInfo.systemVersion),
                    "deviceModel" to stringJson(userContext.deviceInfo.deviceModel),
                    "userInterfaceIdiom" to stringJson(userContext.deviceInfo.userInterfaceIdiom),
                )
            ),
            "applicationInfo" to JsonObject(
                mapOf(
                    "version" to stringJson(userContext.applicationInfo.version),
                    "build" to stringJson(userContext.applicationInfo.build),
                    "completeAppVersion" to stringJson(userContext.applicationInfo.completeAppVersion),
                    "appDisplayName" to stringJson(userContext.applicationInfo.appDisplayName),
                    "platform" to stringJson(userContext.applicationInfo.heliumPlatform),
                    "heliumSdk" to stringJson(userContext.applicationInfo.heliumSdk),
                    "heliumSdkVersion" to stringJson(userContext.applicationInfo.heliumSdkVersion),
                    "heliumWrapperSdkVersion" to stringJson(userContext.applicationInfo.heliumWrapperSdkVersion),
                    "purchaseDelegate" to stringJson(userContext.applicationInfo.purchaseDelegate),
                    "environment" to stringJson(environment.label()),
                    "latestInstallTimestamp" to stringJson(
                        userContext.applicationInfo.latestInstallTimestamp?.let {
                            // latestInstallTimestamp is converted with toLong and formatted only
                            // when it is non-null; when it is null, the null itself is passed to
                            // stringJson, and heliumFirstSeenDate below follows the same rule.
                            // This builder nests currentTimeZone as an object with an identifier
                            // key, sends only the flat width and height screen fields, includes
                            // purchaseDelegate and omits isFirstHeliumSession, so its layout
                            // differs from the other builder's beyond the ID fields.
                            // preferredLanguages above becomes a JSON array of strings, or
                            // JsonDefaults.nullElement() when the list is null; an empty list
                            // gives an empty array.
                            dateTimeParser.format(it.toLong())
                        }
                    ),
                )
            ),
            "isLowPowerMode" to booleanJson(userContext.isLowPowerMode),
            "isGooglePayAvailable" to booleanJson(userContext.isGooglePayAvailable),
            "heliumFirstSeenDate" to stringJson(userContext.heliumFirstSeenDate?.let { dateTimeParser.format(it.toLong()) }),
            "userSeed" to numberJson(userContext.userSeed),
            "additionalParams" to JsonObject(
                userContext.additionalParams.traits.mapValues { (_, value) -> encodeArgument(value) }
            ),
        )

    /**
     * Builds a JSON map representation of user context with additional user IDs.
     *
     * @param userContext The CodableUserContext to encode
     * @return A map containing user context and additional IDs
     */
    override fun buildUserContextWithIds(userContext: CodableUserContext): Map<String, JsonElement> =
        mapOf(
            "heliumSessionId" to stringJson(userContext.heliumSessionId ?: sessionIdProvider()),
            "heliumInitializeId" to stringJson(initializeIdProvider()),
            "heliumPersistentId" to stringJson(userContext.heliumPersistentId ?: persistentIdProvider()),
            "userId" to stringJson(userIdProvider()),
            "hasCustomUserId" to booleanJson(hasCustomUserIdProvider()),
            "organizationId" to stringJson(userContext.organizationID ?: "unknown"),
            "appTransactionId" to stringJson(userContext.appTransactionId ?: ""),
            "locale" to JsonObject(
                mapOf(
                    "currentCountry" to stringJson(userContext.locale.currentCountry),
                    "currentCurrency" to stringJson(userContext.locale.currentCurrency),
                    "currentCurrencySymbol" to stringJson(userContext.locale.currentCurrencySymbol),
                    "preferredLanguages" to (
                        userContext.locale.preferredLanguages?.let { languages ->
                            JsonArray(languages.map { stringJson(it) })
                        } ?: JsonDefaults.nullElement()
                    ),
                    "storeCountryCode" to stringJson(userContext.locale.storeCountryCode),
                    "currentLanguage" to stringJson(userContext.locale.currentLanguage),
                    "currentTimeZone" to stringJson(userContext.locale.currentTimeZone),
                    "currentTimeZoneName" to stringJson(userContext.locale.currentTimeZoneName),
                    "decimalSeparator" to stringJson(userContext.locale.decimalSeparator),
                    "usesMetricSystem" to booleanJson(userContext.locale.usesMetricSystem),
                )
            ),
            "screenInfo" to JsonObject(
                mapOf(
                    "brightness" to numberJson(userContext.screenInfo.brightness),
                    "nativeBounds" to JsonObject(
                        mapOf(
                            "x" to numberJson(userContext.screenInfo.nativeBounds.x),
                            "y" to numberJson(userContext.screenInfo.nativeBounds.y),
                            "width" to numberJson(userContext.screenInfo.nativeBounds.width),
                            "height" to numberJson(userContext.screenInfo.nativeBounds.height),
                        )
                    ),
                    "nativeBoundsWidth" to numberJson(userContext.screenInfo.nativeBoundsWidth),
                    "nativeBoundsHeight" to numberJson(userContext.screenInfo.nativeBoundsHeight),
                    "nativeScale" to numberJson(userContext.screenInfo.nativeScale),
                    "bounds" to JsonObject(
                        mapOf(
                            "x" to numberJson(userContext.screenInfo.bounds.x),
                            "y" to numberJson(userContext.screenInfo.bounds.y),
                            "width" to numberJson(userContext.screenInfo.bounds.width),
                            "height" to numberJson(userContext.screenInfo.bounds.height),
                        )
                    ),
                    "boundsWidth" to numberJson(userContext.screenInfo.boundsWidth),
                    "boundsHeight" to numberJson(userContext.screenInfo.boundsHeight),
                    "scale" to numberJson(userContext.screenInfo.scale),
                    "isDarkModeEnabled" to booleanJson(userContext.screenInfo.isDarkModeEnabled),
                )
            ),
            "deviceInfo" to JsonObject(
                mapOf(
                    "currentDeviceIdentifier" to stringJson(userContext.deviceInfo.currentDeviceIdentifier),
                    "orientation" to numberJson(userContext.deviceInfo.orientation),
                    "systemName" to stringJson(userContext.deviceInfo.systemName),
                    "systemVersion" to stringJson(userContext.deviceInfo.systemVersion),
                    "deviceModel" to stringJson(userContext.deviceInfo.deviceModel),
                    "userInterfaceIdiom" to stringJson(userContext.deviceInfo.userInterfaceIdiom),
                )
            ),
            "applicationInfo" to JsonObject(
                mapOf(
                    "version" to stringJson(userContext.applicationInfo.version),
                    "build" to stringJson(userContext.applicationInfo.build),
                    "completeAppVersion" to stringJson(userContext.applicationInfo.completeAppVersion),
                    "appDisplayName" to stringJson(userContext.applicationInfo.appDisplayName),
                    "platform" to stringJson(userContext.applicationInfo.heliumPlatform),
                    "heliumSdk" to stringJson(userContext.applicationInfo.heliumSdk),
                    "heliumSdkVersion" to stringJson(userContext.applicationInfo.heliumSdkVersion),
                    "heliumWrapperSdkVersion" to stringJson(userContext.applicationInfo.heliumWrapperSdkVersion),
                    "environment" to stringJson(environment.label()),
                    "latestInstallTimestamp" to stringJson(
                        userContext.applicationInfo.latestInstallTimestamp?.let {
                            // The same null rule as in buildUserContextJson applies: the timestamp
                            // is converted with toLong and formatted only when present. In this
                            // map currentTimeZone is a plain string, and screenInfo carries
                            // nativeBounds and bounds objects with x, y, width and height
                            // alongside the flat width and height fields. isFirstHeliumSession is
                            // added and purchaseDelegate is left out. Session and persistent IDs
                            // use the context's value and fall back to their providers only when
                            // it is null. organizationId falls back to "unknown" and
                            // appTransactionId to an empty string. The initialize ID, user ID and
                            // hasCustomUserId always come from the providers. A change to a shared
                            // section such as deviceInfo has to be made in both builders.
                            dateTimeParser.format(it.toLong())
                        }
                    ),
                )
            ),
            "isLowPowerMode" to booleanJson(userContext.isLowPowerMode),
            "isGooglePayAvailable" to booleanJson(userContext.isGooglePayAvailable),
            "isFirstHeliumSession" to booleanJson(userContext.isFirstHeliumSession),
            "heliumFirstSeenDate" to stringJson(userContext.heliumFirstSeenDate?.let { dateTimeParser.format(it.toLong()) }),
            "userSeed" to numberJson(userContext.userSeed),
            "additionalParams" to JsonObject(
                userContext.additionalParams.traits.mapValues { (_, value) -> encodeArgument(value) }
            ),
        )

}
