/*
 * Gives descriptor-driven code read and write access to the five properties of
 * EnterTransitionRecord by integer position, and publishes one static ClassDescriptor for that
 * record. Each PropertyDescriptor carries a propertyIndex that the shared accessor turns back into
 * a field in `__pika$PropertyGet` and `__pika$PropertySet`. The indices in the descriptor must
 * therefore match the branch order in both methods, or reads and writes land on the wrong field.
 * The descriptor also lists the record's annotations and a set of named public functions.
 */
package app.ui.bridge

import annotations.RecordAnnotation
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.EnterTransitionRecord
import expo.modules.ui.EnterTransitionType

// Index-based property access and metadata for EnterTransitionRecord.
class EnterTransitionRecordBinding : PropertyAccessor {
    /**
     * Every branch casts obj to EnterTransitionRecord, so a null or wrongly typed obj throws a
     * cast exception rather than returning null. Any index outside 0..4 throws
     * IndexOutOfBoundsException with the index as its message. Values come back as Any?, and
     * indices 1 to 4 may be null.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        return when (index) {
            // Index 0 is the only property the descriptor marks as non-nullable.
            0 -> (obj as EnterTransitionRecord).type
            1 -> (obj as EnterTransitionRecord).initialAlpha
            2 -> (obj as EnterTransitionRecord).initialOffsetX
            3 -> (obj as EnterTransitionRecord).initialOffsetY
            4 -> (obj as EnterTransitionRecord).initialScale
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Writes value into the field chosen by index, using runtime casts. Index 0 needs an
     * EnterTransitionType, and indices 1 to 4 need a Float or null. A wrong type throws before the
     * field changes. For example, index 2 with 0.5f sets initialOffsetX to 0.5f.
     */
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // The cast target is non-nullable, so a null value throws here, unlike the Float?
            // casts below.
            0 -> (obj as EnterTransitionRecord).type = value as EnterTransitionType
            1 -> (obj as EnterTransitionRecord).initialAlpha = value as Float?
            2 -> (obj as EnterTransitionRecord).initialOffsetX = value as Float?
            3 -> (obj as EnterTransitionRecord).initialOffsetY = value as Float?
            4 -> (obj as EnterTransitionRecord).initialScale = value as Float?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Builds the accessor and the descriptor once, when the companion object is first initialised.
     */
    companion object {
        /**
         * One instance is shared by all five PropertyDescriptors, which works because the binding
         * has no fields of its own.
         */
        private val accessor = EnterTransitionRecordBinding()

        @JvmField
        val recordDescriptor: ClassDescriptor = ClassDescriptor(
            EnterTransitionRecord::class.java,
            recordAnnotations =
                arrayOf(
                    MultiTaskHelper(RecordAnnotation::class.java, emptyMap()),
                ),
            propertyDescriptors =
                arrayOf(
                    PropertyDescriptor(
                        name = "type",
                        visibility = Visibility.PUBLIC,
                        annotations =
                            arrayOf(
                                MultiTaskHelper(Field::class.java, emptyMap()),
                            ),
                        type =
                            TypeDescriptors.forClass(
                                kclass = EnterTransitionType::class.java,
                                isNullable = false,
                                arguments = null,
                            ),
                        propertyIndex = 0,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "initialAlpha",
                        visibility = Visibility.PUBLIC,
                        annotations =
                            arrayOf(
                                MultiTaskHelper(Field::class.java, emptyMap()),
                            ),
                        type = TypeDescriptors.nullableFloatType,
                        propertyIndex = 1,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "initialOffsetX",
                        visibility = Visibility.PUBLIC,
                        annotations =
                            arrayOf(
                                MultiTaskHelper(Field::class.java, emptyMap()),
                            ),
                        type = TypeDescriptors.nullableFloatType,
                        propertyIndex = 2,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "initialOffsetY",
                        visibility = Visibility.PUBLIC,
                        annotations =
                            arrayOf(
                                MultiTaskHelper(Field::class.java, emptyMap()),
                            ),
                        type = TypeDescriptors.nullableFloatType,
                        propertyIndex = 3,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "initialScale",
                        visibility = Visibility.PUBLIC,
                        annotations =
                            arrayOf(
                                MultiTaskHelper(Field::class.java, emptyMap()),
                            ),
                        type = TypeDescriptors.nullableFloatType,
                        propertyIndex = 4,
                        accessor = accessor,
                    ),
                ),
            functionDescriptors =
                arrayOf(
                    DismissEventHandler(
                        functionName = "component1",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        functionName = "component2",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        functionName = "component3",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        functionName = "component4",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        functionName = "component5",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        functionName = "copy",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        functionName = "toString",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        functionName = "hashCode",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        functionName = "equals",
                        visibility = Visibility.PUBLIC,
                    ),
                ),
        )
    }
}
