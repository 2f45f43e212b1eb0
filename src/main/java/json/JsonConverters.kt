/*
 * Converts between arbitrary Kotlin values and JsonElement trees. toJsonElement recurses through
 * maps, object arrays, collections, pairs, triples and map entries, then falls back to the
 * serializersByClass lookup. Any value it does not recognise becomes JsonNull. In the other
 * direction, toPlainValue and toPlainMap walk a tree and build Serializable primitives,
 * LinkedHashMaps and ArrayLists.
 */
package json

import java.io.Serializable
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.BooleanArraySerializer
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.CharArraySerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import kotlinx.serialization.builtins.FloatArraySerializer
import kotlinx.serialization.builtins.IntArraySerializer
import kotlinx.serialization.builtins.LongArraySerializer
import kotlinx.serialization.builtins.ShortArraySerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * Each instance gets only its one setup block, so lenientJson does not ignore unknown keys and
 * neither instance registers the contextual Any module.
 */
val tolerantJson = Json(builderAction = JsonConfigBlock.ignoreUnknownKeysSetup)
val lenientJson = Json(builderAction = JsonConfigBlock.lenientModeSetup)

// Serializers for the primitive, array, Unit and unsigned values handled by toJsonElement.
val serializersByClass: Map<KClass<*>, KSerializer<*>> = mapOf(
    String::class to String.serializer(),
    Char::class to Char.serializer(),
    CharArray::class to CharArraySerializer(),
    Double::class to Double.serializer(),
    DoubleArray::class to DoubleArraySerializer(),
    Float::class to Float.serializer(),
    FloatArray::class to FloatArraySerializer(),
    Long::class to Long.serializer(),
    LongArray::class to LongArraySerializer(),
    Int::class to Int.serializer(),
    IntArray::class to IntArraySerializer(),
    Short::class to Short.serializer(),
    ShortArray::class to ShortArraySerializer(),
    Byte::class to Byte.serializer(),
    ByteArray::class to ByteArraySerializer(),
    Boolean::class to Boolean.serializer(),
    BooleanArray::class to BooleanArraySerializer(),
    Unit::class to Unit.serializer(),
    UInt::class to UInt.serializer(),
    ULong::class to ULong.serializer(),
    UByte::class to UByte.serializer(),
    UShort::class to UShort.serializer()
)

/**
 * Keys already present in the builder are replaced by the entry from obj.
 */
fun JsonObjectBuilder.putAll(obj: JsonObject) {
    for ((key, value) in obj) {
        put(key, value)
    }
}

// Puts the text, or "undefined" when it is null or empty.
fun JsonObjectBuilder.putOrUndefined(key: String, sequence: CharSequence?) {
    // Only length is checked, so a whitespace-only string such as " " is stored as is.
    if (sequence != null && sequence.length != 0) {
        put(key, sequence.toString())
        return
    }
    put(key, "undefined")
}

// Converts to plain values: Boolean, Int, Long, Double, String, maps and lists.
fun JsonElement.toPlainValue(): Serializable? {
    // The order of checks picks the narrowest type. For example, true gives Boolean, 42 gives Int,
    // 3000000000 overflows Int and gives Long, and 1.5 gives Double.
    if (this is JsonPrimitive) {
        val booleanValue = booleanOrNull
        if (booleanValue != null) {
            return booleanValue
        }
        val intValue = intOrNull
        if (intValue != null) {
            return intValue
        }
        val longValue = longOrNull
        if (longValue != null) {
            return longValue
        }
        val doubleValue = doubleOrNull
        if (doubleValue != null) {
            return doubleValue
        }
        // JsonNull is a JsonPrimitive and ends here as null; any other primitive yields its text.
        return contentOrNull
    }
    if (this is JsonObject) {
        return toPlainMap()
    }
    if (this is JsonArray) {
        val list = ArrayList<Serializable?>(size)
        for (element in this) {
            list.add(element.toPlainValue())
        }
        return list
    }
    return null
}

/**
 * LinkedHashMap keeps the object's key order, and nested values are converted recursively.
 */
fun JsonObject.toPlainMap(): LinkedHashMap<String, Serializable?> {
    val map = LinkedHashMap<String, Serializable?>()
    for ((key, value) in this) {
        map[key] = value.toPlainValue()
    }
    return map
}

/**
 * Checks run in a fixed order; the first matching shape decides the output.
 */
fun Any.toJsonElement(): JsonElement {
    if (this is Map<*, *>) {
        val map = LinkedHashMap<String, JsonElement>()
        for ((mapKey, value) in this) {
            // Map keys must be Strings, otherwise the cast throws ClassCastException.
            val key = mapKey as String
            if (value is JsonElement) {
                map[key] = value
                continue
            }
            // A null map value throws NullPointerException rather than producing JsonNull; the
            // same holds for arrays, collections, pairs, triples and entries.
            map[key] = value!!.toJsonElement()
        }
        return JsonObject(map)
    }
    // Only object arrays match here; primitive arrays such as IntArray fall through to
    // serializersByClass.
    if (this is Array<*>) {
        val list = ArrayList<JsonElement>()
        for (item in this) {
            if (item is JsonElement) {
                list.add(item)
            } else {
                list.add(item!!.toJsonElement())
            }
        }
        return JsonArray(list)
    }
    if (this is Collection<*>) {
        val list = ArrayList<JsonElement>()
        for (item in this) {
            if (item is JsonElement) {
                list.add(item)
                continue
            }
            list.add(item!!.toJsonElement())
        }
        return JsonArray(list)
    }
    // For example, Pair(1, "a") becomes {"first":1,"second":"a"}.
    if (this is Pair<*, *>) {
        val firstElement = first!!.toJsonElement()
        val secondElement = second!!.toJsonElement()
        val map = LinkedHashMap<String, JsonElement>()
        map["first"] = firstElement
        map["second"] = secondElement
        return JsonObject(map)
    }
    if (this is Triple<*, *, *>) {
        val firstElement = first!!.toJsonElement()
        val secondElement = second!!.toJsonElement()
        val thirdElement = third!!.toJsonElement()
        val map = LinkedHashMap<String, JsonElement>()
        map["first"] = firstElement
        map["second"] = secondElement
        map["third"] = thirdElement
        return JsonObject(map)
    }
    // Unlike plain map keys, the entry key is converted to a JsonElement, so it need not be a
    // String.
    if (this is Map.Entry<*, *>) {
        val keyElement = key!!.toJsonElement()
        val valueElement = value!!.toJsonElement()
        val map = LinkedHashMap<String, JsonElement>()
        map["key"] = keyElement
        map["value"] = valueElement
        return JsonObject(map)
    }
    // The lookup uses the exact runtime class, so types absent from the map, data classes
    // included, reach JsonNull.
    @Suppress("UNCHECKED_CAST")
    val serializer = serializersByClass[this::class] as KSerializer<Any>?
    if (serializer != null) {
        // The default Json instance is used here, not tolerantJson or lenientJson.
        return Json.encodeToJsonElement(serializer, this)
    }
    return JsonNull
}
