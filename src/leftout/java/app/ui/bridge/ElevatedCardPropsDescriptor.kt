/*
 * Gives the descriptor-based reflection layer index-based read and write access to the three
 * properties of ElevatedCardProps: colors, elevation and modifiers. The companion descriptor
 * records each property's name, index and full type, including nested generic arguments, and hands
 * every entry the same accessor. A caller resolves a PropertyDescriptor and then routes its index
 * through __pika$PropertyGet or __pika$PropertySet. The class annotation is built from ComposeHost
 * rather than RecordAnnotation, and no property carries annotations of its own.
 */
package app.ui.bridge

import app.actions.ComposeHost
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.ui.CardColors
import expo.modules.ui.ElevatedCardProps

class ElevatedCardPropsDescriptor : PropertyAccessor {
    /**
     * Index 0 returns colors, 1 the nullable elevation and 2 the modifiers list. Any other index
     * throws IndexOutOfBoundsException with the index as its message.
     */
    override fun `__pika$PropertyGet`(
        instance: Any?,
        index: Int,
    ): Any? =
        when (index) {
            0 -> (instance as ElevatedCardProps).colors
            1 -> (instance as ElevatedCardProps).elevation
            2 -> (instance as ElevatedCardProps).modifiers
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    override fun `__pika$PropertySet`(
        instance: Any?,
        index: Int,
        value: Any?,
    ) {
        // The cast for modifiers checks only that the value is a List, because the Map element
        // types are erased at runtime. The descriptor's nested parameterized type is the only
        // place those element types are spelled out.
        when (index) {
            0 -> (instance as ElevatedCardProps).colors = value as CardColors
            // Elevation is declared Float?, so a null value passes this cast and sets the field to
            // null, unlike the non-null Float casts for the record properties.
            1 -> (instance as ElevatedCardProps).elevation = value as Float?
            2 -> (instance as ElevatedCardProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Built once at companion initialization. The colors type is built with
     * TypeDescriptors.simple, with DownloadController.descriptor as its third argument where the
     * Any entry passes null. Elevation uses NULLABLE_FLOAT to match the Float? field. ownFunctions
     * names component1 to component3 plus copy, toString, hashCode and equals, one componentN for
     * each of the three properties.
     */
    companion object {
        // Reflection metadata for ElevatedCardProps; all properties share one accessor.
        @JvmField
        val descriptor =
            ElevatedCardPropsDescriptor().let { accessor ->
                ClassDescriptor(
                    clazz = ElevatedCardProps::class.java,
                    classAnnotations = arrayOf(MultiTaskHelper(ComposeHost::class.java, emptyMap())),
                    properties =
                        arrayOf(
                            PropertyDescriptor(
                                name = "colors",
                                visibility = Visibility.PUBLIC,
                                annotations = emptyArray(),
                                type = TypeDescriptors.simple(CardColors::class.java, false, DownloadController.descriptor),
                                index = 0,
                                accessor = accessor,
                            ),
                            PropertyDescriptor(
                                name = "elevation",
                                visibility = Visibility.PUBLIC,
                                annotations = emptyArray(),
                                type = TypeDescriptors.NULLABLE_FLOAT,
                                index = 1,
                                accessor = accessor,
                            ),
                            PropertyDescriptor(
                                name = "modifiers",
                                visibility = Visibility.PUBLIC,
                                annotations = emptyArray(),
                                type =
                                    TypeDescriptors.parameterized(
                                        List::class.java,
                                        false,
                                        listOf(
                                            TypeDescriptors.parameterized(
                                                Map::class.java,
                                                false,
                                                listOf(TypeDescriptors.STRING, TypeDescriptors.simple(Any::class.java, true, null)),
                                            ),
                                        ),
                                    ),
                                index = 2,
                                accessor = accessor,
                            ),
                        ),
                    ownFunctions =
                        arrayOf(
                            DismissEventHandler(name = "component1", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "component2", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "component3", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "copy", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "toString", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "hashCode", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "equals", visibility = Visibility.PUBLIC),
                        ),
                )
            }
    }
}
