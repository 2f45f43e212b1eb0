/*
 * Terminal result of a checkout strategy: Resolved with a purchase status, or Deferred when the
 * purchase goes on outside the app (a web checkout opened in the browser).
 */
package checkout

sealed class CheckoutResult
