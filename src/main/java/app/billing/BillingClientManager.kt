/*
 * The name under which the billing files know BillingManager, the Play Billing client wrapper.
 */
package app.billing

typealias BillingClientManager = BillingManager
