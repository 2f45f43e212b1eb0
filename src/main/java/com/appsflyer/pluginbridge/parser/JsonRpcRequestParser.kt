/*
 * Null-aware readers for org.json objects that return Kotlin null or an empty list for missing or
 * JSON-null keys, instead of silent defaults.
 */
package com.appsflyer.pluginbridge.parser

import org.json.JSONObject

/**
 * Returns null for a missing or JSON-null key, and false for a present value that optBoolean
 * cannot read as a boolean.
 */
internal fun JSONObject.optNullableBoolean(key: String): Boolean? =
    if (has(key) && !isNull(key)) optBoolean(key, false) else null

/**
 * Returns the [key]'s value as a non-null string, or null when the key is missing
 * or explicitly JSON null (so the JSON literal "null" is not returned as text).
 */
internal fun JSONObject.optNullableString(key: String): String? =
    if (has(key) && !isNull(key)) optString(key, "") else null

/** Reads a JSON array of strings in [key]; returns an empty list when the key is missing. */
internal fun JSONObject.optStringList(key: String): List<String> {
    val array = optJSONArray(key) ?: return emptyList()
    // Every index is mapped, so the list keeps the array's length and order.
    return (0 until array.length()).map { array.optString(it, "") }
}
