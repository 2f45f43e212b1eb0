/*
 * Describes GraphicsLayerParams as data: a ClassDescriptor lists its eight properties with names,
 * type descriptors and indexes, plus a list of method names. Every PropertyDescriptor points back
 * to one shared GraphicsLayerParamsDescriptor, which reads and writes fields by index. A caller
 * passes the target object and an index to __pika$PropertyGet or __pika$PropertySet. The index
 * stored in each PropertyDescriptor must equal the matching branch number in both methods, so
 * adding, removing or reordering a property means changing all three places together.
 */
package ui.animation

import android.graphics.Color
import annotations.RecordAnnotation
import app.pipeline.MultiTaskHelper
import app.events4.DismissEventHandler
import app.ui.bridge.BuiltinShapeRecordDescriptor
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.BuiltinShapeRecord
import expo.modules.ui.convertibles.CompositingStrategyType
import expo.modules.ui.convertibles.GraphicsLayerParams

/**
 * Holds no state, so one instance can serve every property and every GraphicsLayerParams object.
 */
public class GraphicsLayerParamsDescriptor : PropertyAccessor {
    /**
     * Casts thisRef on each branch, so an object of another type throws ClassCastException. An
     * index outside 0..7 throws IndexOutOfBoundsException with the index as its message. Example:
     * index 4 returns the shape, which may be null.
     */
    override fun `__pika$PropertyGet`(thisRef: Any?, index: Int): Any? = when(index) {
        // Indexes 0 to 2 return Float values boxed as Any?, matching TypeDescriptors.FLOAT in the
        // descriptors below.
        0 -> (thisRef as GraphicsLayerParams).cameraDistance
        1 -> (thisRef as GraphicsLayerParams).transformOriginX
        2 -> (thisRef as GraphicsLayerParams).transformOriginY
        // Index 3 yields a Boolean, matching TypeDescriptors.BOOLEAN.
        3 -> (thisRef as GraphicsLayerParams).clip
        4 -> (thisRef as GraphicsLayerParams).shape
        // Indexes 5 and 6 both return an android.graphics.Color or null and differ only in which
        // field they read.
        5 -> (thisRef as GraphicsLayerParams).ambientShadowColor
        6 -> (thisRef as GraphicsLayerParams).spotShadowColor
        // Index 7 is the highest valid index and returns a CompositingStrategyType or null.
        7 -> (thisRef as GraphicsLayerParams).compositingStrategy
        else -> throw IndexOutOfBoundsException("$index")
    }
    /**
     * Writes value into the field chosen by index with no conversion. The value must already have
     * the exact boxed type, so an Int passed for a Float field throws ClassCastException rather
     * than widening. Example: index 0 with 12f sets cameraDistance to 12.0.
     */
    override fun `__pika$PropertySet`(thisRef: Any?, index: Int, value: Any?) {
        when(index) {
            // Indexes 0 to 3 have non-null targets, so a null value fails the cast and throws,
            // leaving the field unchanged.
            0 -> (thisRef as GraphicsLayerParams).cameraDistance = value as Float
            1 -> (thisRef as GraphicsLayerParams).transformOriginX = value as Float
            2 -> (thisRef as GraphicsLayerParams).transformOriginY = value as Float
            3 -> (thisRef as GraphicsLayerParams).clip = value as Boolean
            // From index 4 on the targets are nullable, so null is accepted and clears the field.
            4 -> (thisRef as GraphicsLayerParams).shape = value as BuiltinShapeRecord?
            5 -> (thisRef as GraphicsLayerParams).ambientShadowColor = value as Color?
            6 -> (thisRef as GraphicsLayerParams).spotShadowColor = value as Color?
            7 -> (thisRef as GraphicsLayerParams).compositingStrategy = value as CompositingStrategyType?
            else -> throw IndexOutOfBoundsException("$index")
        }
    }

    public companion object {
        /**
         * The let block creates a single accessor and hands it to all eight PropertyDescriptors.
         * Each field typed with ? uses TypeDescriptors.forClass with true as its second argument.
         * Only shape passes a nested descriptor, BuiltinShapeRecordDescriptor.DESCRIPTOR; the two
         * colors and the compositing strategy pass null. The eventHandlers list has one componentN
         * per property, component1 to component8, then copy, toString, hashCode and equals, the
         * members a Kotlin data class exposes.
         */
        @JvmField
        public val descriptor: ClassDescriptor = GraphicsLayerParamsDescriptor().let { accessor ->
            ClassDescriptor(
                clazz = GraphicsLayerParams::class.java,
                annotations = arrayOf(
                    MultiTaskHelper<RecordAnnotation, Unit>(
                        RecordAnnotation::class.java,
                        emptyList(),
                    ),
                ),
                propertyDescriptors = arrayOf<PropertyDescriptor>(
                    PropertyDescriptor(
                        name = "cameraDistance",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper<Field, Unit>(
                                Field::class.java,
                                emptyList(),
                            ),
                        ),
                        typeDescriptor = TypeDescriptors.FLOAT,
                        index = 0,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "transformOriginX",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper<Field, Unit>(
                                Field::class.java,
                                emptyList(),
                            ),
                        ),
                        typeDescriptor = TypeDescriptors.FLOAT,
                        index = 1,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "transformOriginY",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper<Field, Unit>(
                                Field::class.java,
                                emptyList(),
                            ),
                        ),
                        typeDescriptor = TypeDescriptors.FLOAT,
                        index = 2,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "clip",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper<Field, Unit>(
                                Field::class.java,
                                emptyList(),
                            ),
                        ),
                        typeDescriptor = TypeDescriptors.BOOLEAN,
                        index = 3,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "shape",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper<Field, Unit>(
                                Field::class.java,
                                emptyList(),
                            ),
                        ),
                        typeDescriptor = TypeDescriptors.forClass(BuiltinShapeRecord::class.java, true, BuiltinShapeRecordDescriptor.DESCRIPTOR),
                        index = 4,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "ambientShadowColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper<Field, Unit>(
                                Field::class.java,
                                emptyList(),
                            ),
                        ),
                        typeDescriptor = TypeDescriptors.forClass(Color::class.java, true, null),
                        index = 5,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "spotShadowColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper<Field, Unit>(
                                Field::class.java,
                                emptyList(),
                            ),
                        ),
                        typeDescriptor = TypeDescriptors.forClass(Color::class.java, true, null),
                        index = 6,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "compositingStrategy",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper<Field, Unit>(
                                Field::class.java,
                                emptyList(),
                            ),
                        ),
                        typeDescriptor = TypeDescriptors.forClass(CompositingStrategyType::class.java, true, null),
                        index = 7,
                        accessor = accessor,
                    ),
                ),
                eventHandlers = arrayOf<DismissEventHandler>(
                    DismissEventHandler(
                        name = "component1",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        name = "component2",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        name = "component3",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        name = "component4",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        name = "component5",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        name = "component6",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        name = "component7",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        name = "component8",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        name = "copy",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        name = "toString",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        name = "hashCode",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        name = "equals",
                        visibility = Visibility.PUBLIC,
                    ),
                ),
            )
        }
    }
}
