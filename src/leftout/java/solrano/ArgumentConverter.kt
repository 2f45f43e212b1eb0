/*
 * Converts a raw bridge argument according to an integer kind. Kind 0 resolves a shared-object id
 * through the module context's registry, 1 casts to a byte array, 2 yields Unit, and any other
 * kind casts to Serializable. The same kind also selects the expected native type and whether the
 * value counts as serializable.
 */
package solrano

import com.facebook.react.bridge.Dynamic

import conversion.ConversionException
import converters.BaseConverter
import errors.CodedException
import jnitypes.NativeType
import modulecontext.ModuleContext

import expo.modules.kotlin.jni.ExpectedType
import expo.modules.kotlin.jni.worklets.Serializable

class ArgumentConverter(
  val kind: Int
) : BaseConverter() {

  override fun getExpectedType(): ExpectedType = when (kind) {
    0 -> ExpectedType(NativeType.SHARED_OBJECT_ID, NativeType.INT)
    1 -> ExpectedType(NativeType.UINT8_TYPED_ARRAY)
    2 -> ExpectedType(NativeType.ANY)
    else -> ExpectedType(NativeType.SERIALIZABLE)
  }

  override fun isSerializable(): Boolean = when (kind) {
    0 -> false
    1 -> false
    3 -> true
    else -> super.isSerializable()
  }

  override fun convert(value: Any, appContext: ModuleContext?, forceConversion: Boolean): Any = when (kind) {
    0 -> {
      val objectId = if (value is Dynamic) value.asInt() else value as Int
      // Resolving an id needs the runtime's registry, so a missing context fails before any
      // lookup.
      val context = appContext ?: throw CodedException(19)
      val runtime = context.runtime
      val registry = runtime.sharedObjectRegistry
      val storage = registry.pairs
      // An id below the next free one that is no longer registered was already released.
      if (!storage.containsKey(SharedObjectKey(objectId)) && objectId != 0 && objectId < registry.nextId) {
        throw ConversionException(4)
      }
      // Trace with nextId 5: an unstored id 3 fails above with code 4, while an unstored 0 or 7
      // reaches here and fails with code 0.
      val pair = storage[SharedObjectKey(objectId)]
      pair?.d ?: throw ConversionException(0)
    }

    1 -> value as ByteArray
    2 -> Unit
    else -> value as Serializable
  }
}
