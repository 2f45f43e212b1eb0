/*
 * Why a paywall could not be shown for a trigger; value is the reason's name on the wire.
 */
package app.billing.event

enum class PaywallUnavailableReason(val value: String) {
    NOT_INITIALIZED("notInitialized"),
    MISSING_CONTEXT("missingContext"),
    ALREADY_PRESENTED("alreadyPresented"),
    PAYWALLS_NOT_DOWNLOAD("paywallsNotDownloaded"),
    PAYWALLS_DOWNLOAD_FAILED("paywallsDownloadFailed"),
    TRIGGER_HAS_NO_PAYWALL("triggerHasNoPaywall"),
    FORCE_SHOW_FALLBACK("forceShowFallback"),
    PAYWALL_BUNDLE_MISSING("paywallBundleMissing"),
    PAYWALL_LOAD_EXCEPTION("paywallLoadException"),
    WEBVIEW_RENDER_FAILED("webviewRenderFailed"),
    SECOND_TRY_NO_MATCH("secondTryNoMatch"),
    NO_PRODUCTS_ANDROID("noProductsAndroid"),
    STRIPE_NO_CUSTOM_USER_ID("stripeNoCustomUserId"),
    WEB_CHECKOUT_NO_CUSTOM_USER_ID("webCheckoutNoCustomUserId"),
    WEB_CHECKOUT_NOT_ENABLED("webCheckoutNotEnabled"),
    COULD_NOT_FIND_BUNDLE_URL("couldNotFindBundleUrl"),
    MISSING_REASON("missingReason"),
    ;

    /** The name under which the facade reads [value]. */
    val code: String get() = value
}
