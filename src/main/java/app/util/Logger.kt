/*
 * The logger the module hands the SDK: the SDK's logger under the module's tag.
 */
package app.util

import logging.AndroidLogger

object Logger {
    fun tag(): logging.Logger = AndroidLogger("HeliumPaywallSdk")
}
