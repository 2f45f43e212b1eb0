/*
 * Holds one shared error logger from LoggerProvider for this package.
 */
package app.bridge

import diagnostics.LoggerProvider
import logging.ErrorLogger

internal object LoggerHolder {
    val LOG: ErrorLogger = LoggerProvider.logger
}
