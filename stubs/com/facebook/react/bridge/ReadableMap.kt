// Stand-in for React Native (not served): the maps and arrays that cross between JS and native code,
// held as plain Java values (numbers as Double, as JS numbers are).
package com.facebook.react.bridge

/**
 * Maps and arrays keep plain Java values in a LinkedHashMap or ArrayList, and every Int or Long
 * that is put or pushed is stored as a Double. typeOf classifies a stored value, and toJava
 * unwraps nested maps and arrays for toHashMap and toArrayList.
 */
enum class ReadableType { Null, Boolean, Number, String, Map, Array }

private fun typeOf(value: Any?): ReadableType =
    when (value) {
        null -> ReadableType.Null
        is Boolean -> ReadableType.Boolean
        is Number -> ReadableType.Number
        is String -> ReadableType.String
        is ReadableMap -> ReadableType.Map
        is ReadableArray -> ReadableType.Array
        else -> throw IllegalArgumentException("Not a JS value: ${value.javaClass}")
    }

private fun toJava(value: Any?): Any? =
    when (value) {
        is ReadableMap -> value.toHashMap()
        is ReadableArray -> value.toArrayList()
        else -> value
    }

interface Dynamic {
    val type: ReadableType
    val isNull: Boolean
    fun asBoolean(): Boolean
    fun asDouble(): Double
    fun asInt(): Int
    fun asString(): String?
    fun asMap(): ReadableMap?
    fun asArray(): ReadableArray?
}

class DynamicValue(private val value: Any?) : Dynamic {
    override val type: ReadableType get() = typeOf(value)
    override val isNull: Boolean get() = value == null
    override fun asBoolean() = value as Boolean
    override fun asDouble() = (value as Number).toDouble()
    override fun asInt() = (value as Number).toInt()
    override fun asString() = value as String?
    override fun asMap() = value as ReadableMap?
    override fun asArray() = value as ReadableArray?
}

interface ReadableMapKeySetIterator {
    fun hasNextKey(): Boolean
    fun nextKey(): String
}

interface ReadableMap {
    fun hasKey(name: String): Boolean
    fun isNull(name: String): Boolean
    fun getBoolean(name: String): Boolean
    fun getDouble(name: String): Double
    fun getInt(name: String): Int
    fun getLong(name: String): Long
    fun getString(name: String): String?
    fun getArray(name: String): ReadableArray?
    fun getMap(name: String): ReadableMap?
    fun getDynamic(name: String): Dynamic
    fun getType(name: String): ReadableType
    fun keySetIterator(): ReadableMapKeySetIterator
    val entryIterator: Iterator<Map.Entry<String, Any?>>
    fun toHashMap(): HashMap<String, Any?>
}

interface WritableMap : ReadableMap {
    fun putNull(key: String)
    fun putBoolean(key: String, value: Boolean)
    fun putDouble(key: String, value: Double)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putString(key: String, value: String?)
    fun putArray(key: String, value: ReadableArray?)
    fun putMap(key: String, value: ReadableMap?)
    fun merge(source: ReadableMap)
    fun copy(): WritableMap
}

interface ReadableArray {
    fun size(): Int
    fun isNull(index: Int): Boolean
    fun getBoolean(index: Int): Boolean
    fun getDouble(index: Int): Double
    fun getInt(index: Int): Int
    fun getLong(index: Int): Long
    fun getString(index: Int): String?
    fun getArray(index: Int): ReadableArray?
    fun getMap(index: Int): ReadableMap?
    fun getDynamic(index: Int): Dynamic
    fun getType(index: Int): ReadableType
    fun toArrayList(): ArrayList<Any?>
}

interface WritableArray : ReadableArray {
    fun pushNull()
    fun pushBoolean(value: Boolean)
    fun pushDouble(value: Double)
    fun pushInt(value: Int)
    fun pushLong(value: Long)
    fun pushString(value: String?)
    fun pushArray(array: ReadableArray?)
    fun pushMap(map: ReadableMap?)
}

open class JavaOnlyMap : WritableMap {
    private val values = LinkedHashMap<String, Any?>()

    override fun hasKey(name: String) = values.containsKey(name)
    override fun isNull(name: String) = values[name] == null
    override fun getBoolean(name: String) = values[name] as Boolean
    override fun getDouble(name: String) = (values[name] as Number).toDouble()
    override fun getInt(name: String) = (values[name] as Number).toInt()
    override fun getLong(name: String) = (values[name] as Number).toLong()
    override fun getString(name: String) = values[name] as String?
    override fun getArray(name: String) = values[name] as ReadableArray?
    override fun getMap(name: String) = values[name] as ReadableMap?
    override fun getDynamic(name: String): Dynamic = DynamicValue(values[name])
    override fun getType(name: String) = typeOf(values[name])
    override fun keySetIterator(): ReadableMapKeySetIterator {
        val keys = values.keys.toList().iterator()
        return object : ReadableMapKeySetIterator {
            override fun hasNextKey() = keys.hasNext()
            override fun nextKey() = keys.next()
        }
    }
    override val entryIterator: Iterator<Map.Entry<String, Any?>> get() = values.entries.toList().iterator()
    override fun toHashMap(): HashMap<String, Any?> = HashMap(values.mapValues { toJava(it.value) })

    override fun putNull(key: String) { values[key] = null }
    override fun putBoolean(key: String, value: Boolean) { values[key] = value }
    override fun putDouble(key: String, value: Double) { values[key] = value }
    override fun putInt(key: String, value: Int) { values[key] = value.toDouble() }
    override fun putLong(key: String, value: Long) { values[key] = value.toDouble() }
    override fun putString(key: String, value: String?) { values[key] = value }
    override fun putArray(key: String, value: ReadableArray?) { values[key] = value }
    override fun putMap(key: String, value: ReadableMap?) { values[key] = value }
    override fun merge(source: ReadableMap) { source.entryIterator.forEach { values[it.key] = it.value } }
    override fun copy(): WritableMap = JavaOnlyMap().also { it.merge(this) }

    override fun equals(other: Any?) = other is JavaOnlyMap && other.values == values
    override fun hashCode() = values.hashCode()
    override fun toString() = values.toString()
}

open class JavaOnlyArray : WritableArray {
    private val values = ArrayList<Any?>()

    override fun size() = values.size
    override fun isNull(index: Int) = values[index] == null
    override fun getBoolean(index: Int) = values[index] as Boolean
    override fun getDouble(index: Int) = (values[index] as Number).toDouble()
    override fun getInt(index: Int) = (values[index] as Number).toInt()
    override fun getLong(index: Int) = (values[index] as Number).toLong()
    override fun getString(index: Int) = values[index] as String?
    override fun getArray(index: Int) = values[index] as ReadableArray?
    override fun getMap(index: Int) = values[index] as ReadableMap?
    override fun getDynamic(index: Int): Dynamic = DynamicValue(values[index])
    override fun getType(index: Int) = typeOf(values[index])
    override fun toArrayList(): ArrayList<Any?> = ArrayList(values.map { toJava(it) })

    override fun pushNull() { values.add(null) }
    override fun pushBoolean(value: Boolean) { values.add(value) }
    override fun pushDouble(value: Double) { values.add(value) }
    override fun pushInt(value: Int) { values.add(value.toDouble()) }
    override fun pushLong(value: Long) { values.add(value.toDouble()) }
    override fun pushString(value: String?) { values.add(value) }
    override fun pushArray(array: ReadableArray?) { values.add(array) }
    override fun pushMap(map: ReadableMap?) { values.add(map) }

    override fun equals(other: Any?) = other is JavaOnlyArray && other.values == values
    override fun hashCode() = values.hashCode()
    override fun toString() = values.toString()
}

/**
 * WritableNativeMap here is this plain Java map and needs no native library, unlike React
 * Native's, which keeps its entries in native memory. Its putMap and putArray accept any
 * ReadableMap or ReadableArray, where React Native's accept only native ones, and it compares
 * equal to a JavaOnlyMap with the same entries.
 */
class WritableNativeMap : JavaOnlyMap()

/**
 * This is also plain Java, with no native library, and its pushArray and pushMap accept any
 * ReadableArray or ReadableMap.
 */
class WritableNativeArray : JavaOnlyArray()
