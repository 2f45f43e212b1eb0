/*
 * Carries optional descriptive fields for a paywall component event: identity, origin, destination
 * and default positions, and package and product identifiers before and after a change. Every
 * field is nullable without a default, so callers pass null when absent.
 */
package app.paywall.events

internal data class BackendPaywallComponentFields(
    val componentType: String?,
    val componentName: String?,
    val componentValue: String?,
    val componentUrl: String?,
    val originIndex: Int?,
    val destinationIndex: Int?,
    val originContextName: String?,
    val destinationContextName: String?,
    val defaultIndex: Int?,
    val originPackageIdentifier: String?,
    val destinationPackageIdentifier: String?,
    val defaultPackageIdentifier: String?,
    val originProductIdentifier: String?,
    val destinationProductIdentifier: String?,
    val defaultProductIdentifier: String?,
    val currentPackageIdentifier: String?,
    val resultingPackageIdentifier: String?,
    val currentProductIdentifier: String?,
    val resultingProductIdentifier: String?,
)
