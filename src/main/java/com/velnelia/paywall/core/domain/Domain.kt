/*
 * The core's names for the config repository and bundle store (app.paywall.config), as the core
 * implementation reads them.
 */
package com.velnelia.paywall.core.domain

import app.paywall.config.BundleResult2
import app.paywall.config.BundleStore
import app.paywall.config.PaywallConfigSource
import app.paywall.config.getBundleId

typealias ConfigRepository = PaywallConfigSource

typealias BundleRepository = BundleStore

/** The id under which a trigger's bundle is stored. */
fun BundleResult2.bundleKey(): String? = getBundleId()
