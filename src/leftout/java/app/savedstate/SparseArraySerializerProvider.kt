/*
 * Wraps construction of the sparse-array surrogate serializer in an instance method; the result is
 * returned as KSerializer<*>, so callers lose its element type.
 */
package app.savedstate

import androidx.savedstate.serialization.serializers.SparseArraySerializer
import kotlinx.serialization.KSerializer

class SparseArraySerializerProvider {

  // Builds the generated surrogate serializer for the given element serializer.
  fun <T> serializer(typeSerial0: KSerializer<T>): KSerializer<*> {
    return SparseArraySerializer.SparseArraySurrogate.`$serializer`<T>(typeSerial0)
  }
}
