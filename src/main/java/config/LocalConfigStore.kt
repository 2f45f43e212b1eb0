/*
 * The facade's names for the config repository's device-side collaborators: connectivity comes
 * from NetworkStatusChecker, stored bundles from BundleCache.
 */
package config

typealias LocalConfigStore = app.paywall.config.NetworkStatusChecker

internal typealias LocalUserDefaults = app.paywall.config.BundleCache
