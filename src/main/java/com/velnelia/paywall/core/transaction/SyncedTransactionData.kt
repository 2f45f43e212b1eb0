/*
 * Holds a kotlinx-serializable map from string ids to long values.
 */
package com.velnelia.paywall.core.transaction

import kotlinx.serialization.Serializable

@Serializable
internal data class SyncedTransactionData(
    val ids: Map<String, Long>
)
