/*
 * Wraps a resolved UiConfig as the StateToken that getUiConfig returns on success.
 */
package app.uiconfig

import common.UiConfig

// A resolved UI config.
internal data class FoundUiConfig(val uiConfig: UiConfig) : StateToken {
    override fun toString(): String = "Found(uiConfig=$uiConfig)"
}
