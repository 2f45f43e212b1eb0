/*
 * Registers the navigation bar item props class with the descriptor system in the same shape as
 * the other props descriptors. It has a class entry marked with PropsAnnotation, five property
 * entries bound to this object as accessor, and the names of the data-class members. Reads and
 * writes go through index-based methods whose branches must stay aligned with each property's
 * index field. Unlike the list item props, every property here is non-nullable. Colors embeds the
 * navigation bar item colors descriptor, which is therefore initialized when this descriptor is
 * first built.
 */
package app.ui.bridge

import app.actions.PropsAnnotation
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.ui.NavigationBarItemColors
import expo.modules.ui.NavigationBarItemProps

/**
 * Stateless singleton that is both the accessor passed to each PropertyDescriptor and the holder
 * of the descriptor.
 */
object NavigationBarItemPropsDescriptor : PropertyAccessor {
    override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
        // Indices 0 to 4 return selected, enabled, alwaysShowLabel, colors and modifiers, with the
        // booleans boxed because the return type is Any?. Any other index throws
        // IndexOutOfBoundsException carrying the index.
        return when (index) {
            0 -> (instance as NavigationBarItemProps).selected
            1 -> (instance as NavigationBarItemProps).enabled
            2 -> (instance as NavigationBarItemProps).alwaysShowLabel
            3 -> (instance as NavigationBarItemProps).colors
            4 -> (instance as NavigationBarItemProps).modifiers
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
        when (index) {
            // The three flags must be non-null Booleans; null or another type makes the cast
            // throw.
            0 -> (instance as NavigationBarItemProps).selected = value as Boolean
            1 -> (instance as NavigationBarItemProps).enabled = value as Boolean
            2 -> (instance as NavigationBarItemProps).alwaysShowLabel = value as Boolean
            // Colors is cast to a non-null type, so passing null throws rather than clearing the
            // field.
            3 -> (instance as NavigationBarItemProps).colors = value as NavigationBarItemColors
            // Erasure limits this cast to checking for a List; the maps inside are not inspected
            // here.
            4 -> (instance as NavigationBarItemProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * The props array lists selected, enabled and alwaysShowLabel as booleans, colors with its
     * nested descriptor and isNullable false, and modifiers as a list of string-keyed maps with
     * nullable Any values and no descriptor for them. The methods array stops at component5, one
     * per property.
     */
    val descriptor = ClassDescriptor(
        clazz = NavigationBarItemProps::class.java,
        annotations = arrayOf(
            MultiTaskHelper(
                clazz = PropsAnnotation::class.java,
                values = emptyMap()
            )
        ),
        props = arrayOf(
            PropertyDescriptor(
                name = "selected",
                visibility = Visibility.PUBLIC,
                annotations = Annotations.none,
                type = TypeDescriptors.booleanType,
                index = 0,
                accessor = this
            ),
            PropertyDescriptor(
                name = "enabled",
                visibility = Visibility.PUBLIC,
                annotations = Annotations.none,
                type = TypeDescriptors.booleanType,
                index = 1,
                accessor = this
            ),
            PropertyDescriptor(
                name = "alwaysShowLabel",
                visibility = Visibility.PUBLIC,
                annotations = Annotations.none,
                type = TypeDescriptors.booleanType,
                index = 2,
                accessor = this
            ),
            PropertyDescriptor(
                name = "colors",
                visibility = Visibility.PUBLIC,
                annotations = Annotations.none,
                type = TypeDescriptors.of(
                    clazz = NavigationBarItemColors::class.java,
                    isNullable = false,
                    descriptor = NavigationBarItemColorsDescriptor.descriptor
                ),
                index = 3,
                accessor = this
            ),
            PropertyDescriptor(
                name = "modifiers",
                visibility = Visibility.PUBLIC,
                annotations = Annotations.none,
                type = TypeDescriptors.collectionOf(
                    collectionClazz = List::class.java,
                    isNullable = false,
                    elementTypes = listOf(
                        TypeDescriptors.collectionOf(
                            collectionClazz = Map::class.java,
                            isNullable = false,
                            elementTypes = listOf(
                                TypeDescriptors.stringType,
                                TypeDescriptors.of(
                                    clazz = Any::class.java,
                                    isNullable = true,
                                    descriptor = null
                                )
                            )
                        )
                    )
                ),
                index = 4,
                accessor = this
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
                name = "component3",
                visibility = Visibility.PUBLIC
            ),
            DismissEventHandler(
                name = "component4",
                visibility = Visibility.PUBLIC
            ),
            DismissEventHandler(
                name = "component5",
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
