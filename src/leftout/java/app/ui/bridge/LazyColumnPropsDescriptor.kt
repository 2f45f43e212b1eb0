/*
 * Lets generic code read, write and describe the four MutableState properties of LazyColumnProps
 * by index. Every PropertyDescriptor in the companion's descriptor carries an index and one shared
 * accessor. The get and set methods switch on that same index, so entry n in the descriptor list
 * must stay paired with branch n in both `when` blocks. Each property type is described by a
 * nested TypeDescriptors tree that mirrors its declared generics.
 */
package app.ui.bridge

import androidx.compose.runtime.MutableState
import expo.modules.kotlin.types.Either
import expo.modules.ui.ContentPadding
import expo.modules.ui.LazyColumnProps
import expo.modules.ui.convertibles.HorizontalAlignment
import expo.modules.ui.convertibles.VerticalArrangementCustom
import expo.modules.ui.convertibles.VerticalArrangementDefault
import app.actions.ComposePropsMarker
import app.pipeline.MultiTaskHelper
import app.events4.DismissEventHandler
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility

/** `LazyColumnProps` descriptor. */
internal class LazyColumnPropsDescriptor : PropertyAccessor {
    /**
     * Reads by index, where 0 is verticalArrangement and 3 is modifiers. An unknown index such as
     * 4 throws IndexOutOfBoundsException with message "4", and a receiver that is not a
     * LazyColumnProps throws ClassCastException.
     */
    override fun `__pika$PropertyGet`(receiver: Any?, propertyName: Int): Any? = when (propertyName) {
        0 -> (receiver as LazyColumnProps).verticalArrangement
        1 -> (receiver as LazyColumnProps).horizontalAlignment
        2 -> (receiver as LazyColumnProps).contentPadding
        3 -> (receiver as LazyColumnProps).modifiers
        else -> throw IndexOutOfBoundsException(propertyName.toString())
    }

    /**
     * Replaces the MutableState holder itself rather than the value inside it.
     */
    override fun `__pika$PropertySet`(receiver: Any?, propertyName: Int, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (propertyName) {
            // Generic arguments are erased at runtime, so this cast only checks that value is a
            // MutableState. A holder with the wrong element type is accepted here and fails later,
            // when its value is read. A null value fails the cast, because each property type is
            // non-null.
            0 -> (receiver as LazyColumnProps).verticalArrangement = value as MutableState<Either<VerticalArrangementDefault, VerticalArrangementCustom>?>
            1 -> (receiver as LazyColumnProps).horizontalAlignment = value as MutableState<HorizontalAlignment?>
            2 -> (receiver as LazyColumnProps).contentPadding = value as MutableState<ContentPadding?>
            3 -> (receiver as LazyColumnProps).modifiers = value as MutableState<List<Map<String, Any?>>>
            else -> throw IndexOutOfBoundsException(propertyName.toString())
        }
    }

    companion object {
        /**
         * Exposes descriptor as a static field on LazyColumnPropsDescriptor. The run block builds
         * it once, when the companion object is initialized.
         */
        @JvmField
        val descriptor: ClassDescriptor = run {
            // One stateless accessor serves all four properties, dispatching by the index given as
            // each PropertyDescriptor's fifth argument.
            val accessor = LazyColumnPropsDescriptor()
            // The boolean flags follow the declared nullability: false for the outer MutableState
            // and true for the nullable Either, HorizontalAlignment and ContentPadding. Only
            // contentPadding has a nested descriptor. The four componentN entries match the four
            // properties, and each listed function is wrapped in a public DismissEventHandler.
            ClassDescriptor(
                kClass = LazyColumnProps::class.java,
                classAnnotations = arrayOf(MultiTaskHelper(ComposePropsMarker::class.java, emptyMap())),
                properties = arrayOf<PropertyDescriptor>(
                    PropertyDescriptor("verticalArrangement", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.generic(MutableState::class.java, false, listOf(TypeDescriptors.generic(Either::class.java, true, listOf(TypeDescriptors.simple(VerticalArrangementDefault::class.java, false, null), TypeDescriptors.simple(VerticalArrangementCustom::class.java, false, null))))), 0, accessor),
                    PropertyDescriptor("horizontalAlignment", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.generic(MutableState::class.java, false, listOf(TypeDescriptors.simple(HorizontalAlignment::class.java, true, null))), 1, accessor),
                    PropertyDescriptor("contentPadding", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.generic(MutableState::class.java, false, listOf(TypeDescriptors.simple(ContentPadding::class.java, true, ContentPaddingDescriptor.descriptor))), 2, accessor),
                    PropertyDescriptor("modifiers", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.generic(MutableState::class.java, false, listOf(TypeDescriptors.generic(List::class.java, false, listOf(TypeDescriptors.generic(Map::class.java, false, listOf(TypeDescriptors.STRING, TypeDescriptors.simple(Any::class.java, true, null))))))), 3, accessor),
                ),
                functions = arrayOf(
                    DismissEventHandler("component1", Visibility.PUBLIC),
                    DismissEventHandler("component2", Visibility.PUBLIC),
                    DismissEventHandler("component3", Visibility.PUBLIC),
                    DismissEventHandler("component4", Visibility.PUBLIC),
                    DismissEventHandler("copy", Visibility.PUBLIC),
                    DismissEventHandler("toString", Visibility.PUBLIC),
                    DismissEventHandler("hashCode", Visibility.PUBLIC),
                    DismissEventHandler("equals", Visibility.PUBLIC),
                ),
            )
        }
    }
}
