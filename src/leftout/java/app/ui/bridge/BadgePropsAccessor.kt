/*
 * Gives the index-based property system read and write access to the three BadgeProps fields: two
 * nullable colors at 0 and 1, and a modifier list at 2. Unlike the record accessors, the class
 * carries ComposeHost and its properties carry no annotations.
 */
package app.ui.bridge

import android.graphics.Color
import app.actions.ComposeHost
import app.events4.DismissEventHandler
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.ui.BadgeProps
import metadata.AnnotationInfo

object BadgePropsAccessor : PropertyAccessor {
    /**
     * The modifiers type is a non-null List of non-null Maps from String to nullable Any. The
     * extra entries name component1 to component3, copy, toString, hashCode and equals.
     */
    @JvmField
    val descriptor: ClassDescriptor = ClassDescriptor(BadgeProps::class.java, arrayOf(AnnotationInfo(ComposeHost::class.java, emptyMap())), arrayOf<PropertyDescriptor>(PropertyDescriptor("containerColor", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.typeOf(Color::class.java, true, null), 0, this), PropertyDescriptor("contentColor", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.typeOf(Color::class.java, true, null), 1, this), PropertyDescriptor("modifiers", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.collection(List::class.java, false, listOf(TypeDescriptors.collection(Map::class.java, false, listOf(TypeDescriptors.stringType, TypeDescriptors.typeOf(Any::class.java, true, null))))), 2, this)), arrayOf(DismissEventHandler("component1", Visibility.PUBLIC), DismissEventHandler("component2", Visibility.PUBLIC), DismissEventHandler("component3", Visibility.PUBLIC), DismissEventHandler("copy", Visibility.PUBLIC), DismissEventHandler("toString", Visibility.PUBLIC), DismissEventHandler("hashCode", Visibility.PUBLIC), DismissEventHandler("equals", Visibility.PUBLIC)))

    override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? = when (index) {
        0 -> (target as BadgeProps).containerColor
        1 -> (target as BadgeProps).contentColor
        2 -> (target as BadgeProps).modifiers
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * The modifiers cast checks only that value is a List, since generic element types are erased
     * at runtime. A null modifiers value throws, while null colors are accepted, and index 3 or
     * higher throws IndexOutOfBoundsException.
     */
    override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (target as BadgeProps).containerColor = value as Color?
            1 -> (target as BadgeProps).contentColor = value as Color?
            2 -> (target as BadgeProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
