/*
 * Why a paywall was not shown, as PaywallHost.describeTrigger reports it; displayName labels it.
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
    RESTORE_COMPLETE;

    val displayName: String get() = name.lowercase()
}
