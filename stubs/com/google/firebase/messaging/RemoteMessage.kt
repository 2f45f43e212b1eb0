// Stand-in for Firebase messaging's RemoteMessage (firebase-messaging is served, but its classes
// need play-services-basement and -tasks, which are not): a received message, read from the
// extras of the intent that delivers it. Its data is every extra that is not one of FCM's own keys.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    val data: Map<String, String>
        get() = bundle.keySet()
            .filter { !it.startsWith("google.") && !it.startsWith("gcm.") && it != "from" && it != "message_type" && it != "collapse_key" }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()

    val messageId: String? get() = bundle.getString("google.message_id") ?: bundle.getString("message_id")

    val from: String? get() = bundle.getString("from")
}
