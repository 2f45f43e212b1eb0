/*
 * Captures the generic type Map<String, Any?> for Gson deserialization.
 */
package app.paywall.bridge

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, Any?>>()
