/*
 * Why a paywall was not shown or failed, as the tree's callers name it; displayName labels it
 * with its reason code where it has one.
 */
package paywall.event

enum class EventType {
    SESSION_STARTED,
    NOT_CONFIGURED,
    ERROR,
    CALL_ALREADY_IN_PROGRESS,
    PAYWALL_NOT_SHOWN,
    PRODUCTS_ITEM_ERROR,
    PROMO_CODE_MODAL,
    PAYWALL_NOT_AVAILABLE_INELIGIBLE,
    PAYWALL_PRESENTATION_FAILED,
    DOWNLOAD_NOT_SHOWN,
    SECOND_TRY_PAYWALL_NOT_SHOWN,
    WEBVIEW_NAVIGATION_FAILED,
    WEBVIEW_CALL_FAILED,
    WEBVIEW_UNREACHABLE,
    RESTORE_START,
    RESTORE_FAIL,
    RESTORE_COMPLETE,
    SECOND_TRY_NO_MATCH,
    WEBVIEW_RENDER_FAILED,
    PAYWALL_LOAD_EXCEPTION,
    MISSING_REASON,
    CLOSED_PAYWALLS;

    /**
     * The reason code this type stands for: the SDK's unavailable reason whose report PaywallHost
     * gives under it, or the code its callers send with it. Types without one have none.
     */
    val code: String?
        get() = when (this) {
            SESSION_STARTED -> PaywallUnavailableReason.NOT_INITIALIZED.code
            NOT_CONFIGURED -> PaywallUnavailableReason.MISSING_CONTEXT.code
            CALL_ALREADY_IN_PROGRESS -> PaywallUnavailableReason.TRIGGER_HAS_NO_PAYWALL.code
            PAYWALL_NOT_SHOWN -> PaywallUnavailableReason.NO_PRODUCTS_ANDROID.code
            PRODUCTS_ITEM_ERROR -> PaywallUnavailableReason.STRIPE_NO_CUSTOM_USER_ID.code
            PAYWALL_NOT_AVAILABLE_INELIGIBLE -> PaywallUnavailableReason.PAYWALLS_NOT_DOWNLOAD.code
            PAYWALL_PRESENTATION_FAILED -> PaywallUnavailableReason.PAYWALLS_DOWNLOAD_FAILED.code
            DOWNLOAD_NOT_SHOWN -> PaywallUnavailableReason.PAYWALL_BUNDLE_MISSING.code
            RESTORE_START -> PaywallUnavailableReason.ALREADY_PRESENTED.code
            SECOND_TRY_NO_MATCH -> "secondTryNoMatch"
            WEBVIEW_RENDER_FAILED -> "webviewRenderFail"
            else -> null
        }

    val displayName: String get() = code ?: name.lowercase()
}
