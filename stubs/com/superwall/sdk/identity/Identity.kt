// Stand-in for the Superwall SDK (not served): identifying the user and setting their attributes.
package com.superwall.sdk.identity

import com.superwall.sdk.Superwall

fun Superwall.identify(userId: String) {
    this.userId = userId
    track("identify", mapOf("user_id" to userId))
}

fun Superwall.setUserAttributes(attributes: Map<String, Any?>) = mergeAttributes(attributes)
