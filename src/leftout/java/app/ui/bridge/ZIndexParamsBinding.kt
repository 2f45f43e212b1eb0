/*
 * Describes ZIndexParams to a descriptor-based property system and reads or writes its single
 * property by slot number, not by name. The property entry carries slot 0 and names this object as
 * its accessor, so callers holding the descriptor route get and set calls into the two methods
 * below.
 */
package app.ui.bridge

import app.annotations.RecordAnnotation
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.ZIndexParams

// Reflection metadata and indexed property access for ZIndexParams.
object ZIndexParamsBinding : PropertyAccessor {
    @JvmField
    val descriptor: ClassDescriptor = ClassDescriptor(
        jvmClass = ZIndexParams::class.java,
        class_annotations = arrayOf(
            MultiTaskHelper(RecordAnnotation::class.java, emptyMap())
        ),
        declared_properties = arrayOf(
            PropertyDescriptor(
                "index",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.FLOAT,
                0,
                this
            )
        ),
        declared_methods = arrayOf(
            DismissEventHandler("component1", Visibility.PUBLIC),
            DismissEventHandler("copy", Visibility.PUBLIC),
            DismissEventHandler("toString", Visibility.PUBLIC),
            DismissEventHandler("hashCode", Visibility.PUBLIC),
            DismissEventHandler("equals", Visibility.PUBLIC)
        )
    )

    /**
     * Slot 0 returns the float index. Any other slot, such as 1, throws IndexOutOfBoundsException
     * with the message "1".
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        return when (index) {
            0 -> (obj as ZIndexParams).index
            else -> throw IndexOutOfBoundsException("$index")
        }
    }

    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // The cast is to non-null Float, so a null or non-Float value throws and nothing is
            // stored.
            0 -> (obj as ZIndexParams).index = value as Float
            else -> throw IndexOutOfBoundsException("$index")
        }
    }
}
