/*
 * How a started web checkout flow ended on the app's side: the browser opened, or an error
 * stopped it first; value is the name the analytics receive.
 */
package observability

enum class WebCheckoutResolutionStatus(val value: String) {
    OPENED("opened"),
    ERROR("error"),
}
