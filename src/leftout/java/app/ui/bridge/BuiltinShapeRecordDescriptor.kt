/*
 * Exposes the seven properties of BuiltinShapeRecord to a descriptor-based property layer.
 * DESCRIPTOR lists each property with its name, type, annotations and an integer propertyId, and
 * names this object as the accessor. Callers holding a PropertyDescriptor pass its propertyId back
 * into the get and set methods, which switch on that id to reach the matching field. The ids in
 * DESCRIPTOR and the branches of both methods must stay in step, so adding a property means adding
 * a new id in all three places.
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
import expo.modules.ui.BuiltinShapeRecord
import expo.modules.ui.BuiltinShapeType
import expo.modules.ui.MaterialShapeType

/**
 * The object holds no state, so its one instance serves as the accessor for every property
 * descriptor below and for every record instance passed in.
 */
object BuiltinShapeRecordDescriptor : PropertyAccessor {
    // Property indices match the propertyId values in DESCRIPTOR.
    override fun `__pika$PropertyGet`(instance: Any?, propertyId: Int): Any? = when (propertyId) {
        // Every branch casts the instance, so anything other than a BuiltinShapeRecord throws
        // ClassCastException. An id outside 0..6 falls to the else branch and throws
        // IndexOutOfBoundsException carrying that id; for example, propertyId 7 gives the message
        // "7".
        0 -> (instance as BuiltinShapeRecord).type
        1 -> (instance as BuiltinShapeRecord).radius
        2 -> (instance as BuiltinShapeRecord).topStart
        3 -> (instance as BuiltinShapeRecord).topEnd
        4 -> (instance as BuiltinShapeRecord).bottomStart
        5 -> (instance as BuiltinShapeRecord).bottomEnd
        6 -> (instance as BuiltinShapeRecord).name
        else -> throw IndexOutOfBoundsException(propertyId.toString())
    }

    /**
     * Uses the same id mapping as the getter. The value is cast to the field's declared type, so a
     * value of the wrong type throws ClassCastException before anything is written.
     */
    override fun `__pika$PropertySet`(instance: Any?, propertyId: Int, value: Any?) {
        when (propertyId) {
            // type is cast to a non-null BuiltinShapeType, so passing null throws here, while ids
            // 1 to 6 accept null through their nullable casts.
            0 -> (instance as BuiltinShapeRecord).type = value as BuiltinShapeType
            1 -> (instance as BuiltinShapeRecord).radius = value as Float?
            2 -> (instance as BuiltinShapeRecord).topStart = value as Float?
            3 -> (instance as BuiltinShapeRecord).topEnd = value as Float?
            4 -> (instance as BuiltinShapeRecord).bottomStart = value as Float?
            5 -> (instance as BuiltinShapeRecord).bottomEnd = value as Float?
            6 -> (instance as BuiltinShapeRecord).name = value as MaterialShapeType?
            else -> throw IndexOutOfBoundsException(propertyId.toString())
        }
    }

    @JvmField
    val DESCRIPTOR = ClassDescriptor(
        clazz = BuiltinShapeRecord::class.java,
        annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())),
        properties = arrayOf(
            PropertyDescriptor(
                name = "type",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                type = TypeDescriptors.forClass(BuiltinShapeType::class.java, false, null),
                propertyId = 0,
                accessor = this
            ),
            PropertyDescriptor(
                name = "radius",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                type = TypeDescriptors.FLOAT,
                propertyId = 1,
                accessor = this
            ),
            PropertyDescriptor(
                name = "topStart",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                type = TypeDescriptors.FLOAT,
                propertyId = 2,
                accessor = this
            ),
            PropertyDescriptor(
                name = "topEnd",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                type = TypeDescriptors.FLOAT,
                propertyId = 3,
                accessor = this
            ),
            PropertyDescriptor(
                name = "bottomStart",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                type = TypeDescriptors.FLOAT,
                propertyId = 4,
                accessor = this
            ),
            PropertyDescriptor(
                name = "bottomEnd",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                type = TypeDescriptors.FLOAT,
                propertyId = 5,
                accessor = this
            ),
            PropertyDescriptor(
                name = "name",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                type = TypeDescriptors.forClass(MaterialShapeType::class.java, true, null),
                propertyId = 6,
                accessor = this
            ),
        ),
        functions = arrayOf(
            DismissEventHandler("component1", Visibility.PUBLIC),
            DismissEventHandler("component2", Visibility.PUBLIC),
            DismissEventHandler("component3", Visibility.PUBLIC),
            DismissEventHandler("component4", Visibility.PUBLIC),
            DismissEventHandler("component5", Visibility.PUBLIC),
            DismissEventHandler("component6", Visibility.PUBLIC),
            DismissEventHandler("component7", Visibility.PUBLIC),
            DismissEventHandler("copy", Visibility.PUBLIC),
            DismissEventHandler("toString", Visibility.PUBLIC),
            DismissEventHandler("hashCode", Visibility.PUBLIC),
            DismissEventHandler("equals", Visibility.PUBLIC),
        ),
    )
}
