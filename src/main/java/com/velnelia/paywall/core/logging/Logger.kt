/*
 * The core's name for the SDK logger.
 */
package com.velnelia.paywall.core.logging

typealias Logger = logging.Logger
