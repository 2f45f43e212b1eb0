/*
 * Wraps a list of fetched bundles as a successful ResultKt, printed as Success(bundles=...).
 */
package app.config

import app.result.ResultKt

data class BundlesSuccess(val bundles: List<Bundle>) : ResultKt() {
    override fun toString(): String = "Success(bundles=$bundles)"
}
