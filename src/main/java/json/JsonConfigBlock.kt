/*
 * Holds reusable Json builder blocks as function values. One block installs AnyJsonSerializer as
 * the contextual serializer for Any, one ignores unknown keys, and one turns on lenient parsing
 * with input coercion.
 */
package json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

object JsonConfigBlock {
    // Provider for the contextual Any serializer; type argument serializers are ignored.
    @JvmField
    val anySerializerSelector: (List<KSerializer<*>>) -> KSerializer<*> = { AnyJsonSerializer }

    @JvmField
    val serializersModuleSetup: JsonBuilder.() -> Unit = {
        serializersModule = SerializersModule {
            // Any runtime value in a contextual Any slot is then written through toJsonElement.
            contextual(Any::class, anySerializerSelector)
        }
    }

    @JvmField
    val ignoreUnknownKeysSetup: JsonBuilder.() -> Unit = {
        ignoreUnknownKeys = true
    }

    /**
     * During decoding, coerceInputValues replaces invalid or null inputs with property defaults
     * where possible.
     */
    @JvmField
    val lenientModeSetup: JsonBuilder.() -> Unit = {
        isLenient = true
        coerceInputValues = true
    }

    @JvmField
    val stringToListMapper: (String) -> ArrayList<Any?> = { ArrayList() }
}
