/*
 * The default configuration that a typeface provider hands out.
 */
package app.config

class PaywallConfig
