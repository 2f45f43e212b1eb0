/*
 * Immutable frame: a group key with optional source info and offset.
 */
package app.dispatch4

import results.SplashScreenHelper

data class ComposeStackTraceFrame(
    val groupKey: Int,
    val sourceInfo: SplashScreenHelper?,
    val groupOffset: Int?
)
