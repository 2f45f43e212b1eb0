/*
 * Wraps a BundleSource as a NumberUtils success value, printed as Success(content=...).
 */
package app.config

import content.NumberUtils

data class ContentSuccess(val content: BundleSource): NumberUtils() {
    override fun toString(): String = "Success(content=$content)"
}
