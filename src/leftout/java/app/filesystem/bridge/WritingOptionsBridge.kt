/*
 * Describes WritingOptions for a descriptor-based reflection layer and gives it index-based
 * property access. The companion builds one ClassDescriptor that holds the record annotation, two
 * property descriptors and six method entries. Each property descriptor carries a numeric index
 * and the same WritingOptionsBridge instance. A reader of the descriptor therefore reads or writes
 * a property by passing that index back to the get and set methods. The indices in the descriptor
 * and the when branches must stay in step, or a lookup reaches the wrong property or throws.
 */
package app.filesystem.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility

import app.annotations.RecordAnnotation
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper

import expo.modules.filesystem.legacy.EncodingType
import expo.modules.filesystem.legacy.WritingOptions
import expo.modules.kotlin.records.Field

class WritingOptionsBridge : PropertyAccessor {
    /**
     * Reads a property by its descriptor index: 0 gives encoding and 1 gives append. Any other
     * index throws IndexOutOfBoundsException with the index as its message, and a receiver that is
     * not a WritingOptions fails the cast.
     */
    override fun `__pika$PropertyGet`(receiver: Any?, index: Int): Any? {
        return when (index) {
            0 -> (receiver as WritingOptions).encoding
            1 -> (receiver as WritingOptions).append
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Writes a property using the same indices as the getter. The value must already be an
     * EncodingType for index 0 or a Boolean for index 1, and a wrong type or a null value fails
     * the cast before the field is assigned.
     */
    override fun `__pika$PropertySet`(receiver: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (receiver as WritingOptions).encoding = value as EncodingType
            1 -> (receiver as WritingOptions).append = value as Boolean
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Both descriptors declare non-nullable types, which matches the setter rejecting null. Adding
     * a property needs a new index here and a new branch in both accessor methods.
     */
    companion object {
        // One accessor instance is shared by all property descriptors
        @JvmField
        val WRITING_OPTIONS_DEFINITION: ClassDescriptor = WritingOptionsBridge().let { accessor ->
            ClassDescriptor(
                kclass = WritingOptions::class.java,
                classAnnotations = arrayOf(
                    MultiTaskHelper(
                        annotationClass = RecordAnnotation::class.java,
                        args = mapOf()
                    )
                ),
                properties = arrayOf(
                    PropertyDescriptor(
                        name = "encoding",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper(
                                annotationClass = Field::class.java,
                                args = mapOf()
                            )
                        ),
                        returnType = TypeDescriptors.typeOf(
                            kClass = EncodingType::class.java,
                            nullable = false,
                            classifier = null
                        ),
                        index = 0,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "append",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper(
                                annotationClass = Field::class.java,
                                args = mapOf()
                            )
                        ),
                        returnType = TypeDescriptors.BOOLEAN,
                        index = 1,
                        accessor = accessor
                    )
                ),
                methods = arrayOf(
                    DismissEventHandler(
                        name = "component1",
                        visibility = Visibility.PUBLIC
                    ),
                    DismissEventHandler(
                        name = "component2",
                        visibility = Visibility.PUBLIC
                    ),
                    DismissEventHandler(
                        name = "copy",
                        visibility = Visibility.PUBLIC
                    ),
                    DismissEventHandler(
                        name = "toString",
                        visibility = Visibility.PUBLIC
                    ),
                    DismissEventHandler(
                        name = "hashCode",
                        visibility = Visibility.PUBLIC
                    ),
                    DismissEventHandler(
                        name = "equals",
                        visibility = Visibility.PUBLIC
                    )
                )
            )
        }
    }
}
