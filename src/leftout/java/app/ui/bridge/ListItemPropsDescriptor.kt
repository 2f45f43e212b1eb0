/*
 * Registers the list item props class with the descriptor system. The descriptor holds the class,
 * its PropsAnnotation marker, four property entries and the names of the data-class members, and
 * every property entry uses this object to read and write by index. The colors entry embeds the
 * list item colors descriptor, so that descriptor is built before this one when first touched.
 * Modifiers is described as a non-null list of non-null string-keyed maps whose values may be any
 * nullable object.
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
import expo.modules.ui.ListItemColors
import expo.modules.ui.ListItemProps

/**
 * Stateless singleton that is both the accessor handed to each PropertyDescriptor and the holder
 * of the descriptor.
 */
object ListItemPropsDescriptor : PropertyAccessor {
    /**
     * Maps indices 0 to 3 onto tonalElevation, shadowElevation, colors and modifiers, in the same
     * order as the descriptor's index fields. Index 4 or a negative index throws
     * IndexOutOfBoundsException.
     */
    override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
        return when (index) {
            0 -> (instance as ListItemProps).tonalElevation
            1 -> (instance as ListItemProps).shadowElevation
            2 -> (instance as ListItemProps).colors
            3 -> (instance as ListItemProps).modifiers
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
        when (index) {
            // The two elevations and colors accept null; modifiers does not. Because of type
            // erasure, the modifiers cast checks only that the value is a List, leaving its maps
            // and their entries unchecked until they are read.
            0 -> (instance as ListItemProps).tonalElevation = value as Float?
            1 -> (instance as ListItemProps).shadowElevation = value as Float?
            2 -> (instance as ListItemProps).colors = value as ListItemColors?
            3 -> (instance as ListItemProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Property order in props matches index values 0 to 3, and the class-level annotation is
     * wrapped with an empty value map. The Any value type inside modifiers has no nested
     * descriptor, so map values are left as they arrive.
     */
    val descriptor = ClassDescriptor(
        clazz = ListItemProps::class.java,
        annotations = arrayOf(
            MultiTaskHelper(
                clazz = PropsAnnotation::class.java,
                values = emptyMap()
            )
        ),
        props = arrayOf(
            PropertyDescriptor(
                name = "tonalElevation",
                visibility = Visibility.PUBLIC,
                annotations = Annotations.none,
                type = TypeDescriptors.floatType,
                index = 0,
                accessor = this
            ),
            PropertyDescriptor(
                name = "shadowElevation",
                visibility = Visibility.PUBLIC,
                annotations = Annotations.none,
                type = TypeDescriptors.floatType,
                index = 1,
                accessor = this
            ),
            PropertyDescriptor(
                name = "colors",
                visibility = Visibility.PUBLIC,
                annotations = Annotations.none,
                type = TypeDescriptors.of(
                    clazz = ListItemColors::class.java,
                    isNullable = true,
                    descriptor = ListItemColorsDescriptor.descriptor
                ),
                index = 2,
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
                index = 3,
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
