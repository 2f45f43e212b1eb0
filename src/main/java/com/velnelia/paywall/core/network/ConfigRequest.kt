/*
 * The core's name for the config download request.
 */
package com.velnelia.paywall.core.network

typealias ConfigRequest = app.paywall.fetch.PaywallFetchRequest
