// Stand-in for React Native (not served): builds JS maps and arrays from Java values.
package com.facebook.react.bridge

import android.os.Bundle

/**
 * Converts Java values to JS maps and arrays, and back, by choosing each value's handling by its
 * type in put, push and toBundle. A value of no handled type becomes its toString text here, where
 * React Native's Arguments throws, and toBundle stores an array as text rather than as a list.
 */
object Arguments {
    @JvmStatic fun createMap(): WritableMap = WritableNativeMap()

    @JvmStatic fun createArray(): WritableArray = WritableNativeArray()

    @JvmStatic
    fun makeNativeMap(map: Map<String, Any?>?): WritableMap =
        createMap().also { out -> map?.forEach { (k, v) -> put(out, k, v) } }

    @JvmStatic
    fun makeNativeArray(list: List<*>?): WritableArray =
        createArray().also { out -> list?.forEach { push(out, it) } }

    @JvmStatic
    fun fromBundle(bundle: Bundle): WritableMap =
        createMap().also { out -> bundle.keySet().forEach { put(out, it, @Suppress("DEPRECATION") bundle.get(it)) } }

    @JvmStatic
    fun fromJavaArgs(args: Array<out Any?>): WritableArray =
        createArray().also { out -> args.forEach { push(out, it) } }

    @JvmStatic
    fun toBundle(map: ReadableMap?): Bundle? {
        if (map == null) return null
        val bundle = Bundle()
        map.toHashMap().forEach { (k, v) ->
            when (v) {
                null -> bundle.putString(k, null)
                is Boolean -> bundle.putBoolean(k, v)
                is Number -> bundle.putDouble(k, v.toDouble())
                is String -> bundle.putString(k, v)
                is Map<*, *> -> @Suppress("UNCHECKED_CAST") bundle.putBundle(k, toBundle(makeNativeMap(v as Map<String, Any?>)))
                else -> bundle.putString(k, v.toString())
            }
        }
        return bundle
    }

    private fun put(out: WritableMap, key: String, value: Any?) {
        when (value) {
            null -> out.putNull(key)
            is Boolean -> out.putBoolean(key, value)
            is Number -> out.putDouble(key, value.toDouble())
            is String -> out.putString(key, value)
            is ReadableMap -> out.putMap(key, value)
            is ReadableArray -> out.putArray(key, value)
            is Bundle -> out.putMap(key, fromBundle(value))
            is Map<*, *> -> @Suppress("UNCHECKED_CAST") out.putMap(key, makeNativeMap(value as Map<String, Any?>))
            is List<*> -> out.putArray(key, makeNativeArray(value))
            is Array<*> -> out.putArray(key, makeNativeArray(value.toList()))
            else -> out.putString(key, value.toString())
        }
    }

    private fun push(out: WritableArray, value: Any?) {
        when (value) {
            null -> out.pushNull()
            is Boolean -> out.pushBoolean(value)
            is Number -> out.pushDouble(value.toDouble())
            is String -> out.pushString(value)
            is ReadableMap -> out.pushMap(value)
            is ReadableArray -> out.pushArray(value)
            is Map<*, *> -> @Suppress("UNCHECKED_CAST") out.pushMap(makeNativeMap(value as Map<String, Any?>))
            is List<*> -> out.pushArray(makeNativeArray(value))
            else -> out.pushString(value.toString())
        }
    }
}
