/*
 * Maps each of 42 color properties of a TextFieldColorsRecord to a fixed integer index, and reads
 * or writes a property given a record and that index. The two overrides do the runtime work: each
 * one switches on the index with a when and casts the untyped object to the record before touching
 * the property. The companion's descriptor lists the same 42 properties with names, annotations, a
 * Color type and the same indexes, and each entry points back at one shared accessor. A caller can
 * look up a property by name in the descriptor and then call Get or Set with its index. The
 * indexes in the descriptor and in both when blocks must stay identical, and any index outside 0
 * to 41 throws.
 */
package app.textfield.colors

import android.graphics.Color
import annotations.AnnotationDescriptor
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.Field
import expo.modules.ui.textfield.TextFieldColorsRecord
import metadata.RecordAnnotation

/**
 * Reads and writes the properties of [TextFieldColorsRecord] by index and
 * describes the record's class, properties and methods.
 */
class TextFieldColorsAccessor : PropertyAccessor {
    /**
     * Returns the value held in the property numbered index on obj, using the numbering that the
     * companion descriptor publishes. Every branch does its own cast, so the index is matched
     * first. An index of 42 or -1 falls to else and throws IndexOutOfBoundsException whose message
     * is just "42" or "-1", and obj is never examined. A valid index with a null obj, or an object
     * of another class, throws from the cast instead, so no default value is ever returned.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        // The branches follow one fixed layout. Each part of the field gets a block of four states
        // in the order focused, unfocused, disabled, error, and the state offset inside a block is
        // 0, 1, 2 or 3 in that order.
        return when (index) {
            // Text block, indexes 0 to 3, so a text color's index equals its state offset;
            // errorTextColor sits at 0 + 3 = 3.
            0 -> (obj as TextFieldColorsRecord).focusedTextColor
            1 -> (obj as TextFieldColorsRecord).unfocusedTextColor
            2 -> (obj as TextFieldColorsRecord).disabledTextColor
            3 -> (obj as TextFieldColorsRecord).errorTextColor
            // Container block, indexes 4 to 7; a container color is 4 plus the state offset, so
            // unfocusedContainerColor is 4 + 1 = 5.
            4 -> (obj as TextFieldColorsRecord).focusedContainerColor
            5 -> (obj as TextFieldColorsRecord).unfocusedContainerColor
            6 -> (obj as TextFieldColorsRecord).disabledContainerColor
            7 -> (obj as TextFieldColorsRecord).errorContainerColor
            // The cursor has only two entries, a plain one at 8 and an error one at 9, with no
            // focused, unfocused or disabled variants. That short block is why the indicator block
            // starts at 10 rather than 12.
            8 -> (obj as TextFieldColorsRecord).cursorColor
            9 -> (obj as TextFieldColorsRecord).errorCursorColor
            // From the indicator on, every block starts at 10 + 4 × k, with k = 0 for indicator, 1
            // leading icon, 2 trailing icon, 3 label, 4 placeholder, 5 supporting text, 6 prefix
            // and 7 suffix; errorIndicatorColor is 10 + 0 + 3 = 13.
            10 -> (obj as TextFieldColorsRecord).focusedIndicatorColor
            11 -> (obj as TextFieldColorsRecord).unfocusedIndicatorColor
            12 -> (obj as TextFieldColorsRecord).disabledIndicatorColor
            13 -> (obj as TextFieldColorsRecord).errorIndicatorColor
            // Leading icon block, k = 1, indexes 14 to 17; disabledLeadingIconColor works out to
            // 10 + 4 + 2 = 16.
            14 -> (obj as TextFieldColorsRecord).focusedLeadingIconColor
            15 -> (obj as TextFieldColorsRecord).unfocusedLeadingIconColor
            16 -> (obj as TextFieldColorsRecord).disabledLeadingIconColor
            17 -> (obj as TextFieldColorsRecord).errorLeadingIconColor
            // Trailing icon block, k = 2, indexes 18 to 21; unfocusedTrailingIconColor is 10 + 8 +
            // 1 = 19.
            18 -> (obj as TextFieldColorsRecord).focusedTrailingIconColor
            19 -> (obj as TextFieldColorsRecord).unfocusedTrailingIconColor
            20 -> (obj as TextFieldColorsRecord).disabledTrailingIconColor
            21 -> (obj as TextFieldColorsRecord).errorTrailingIconColor
            // Label block, k = 3, indexes 22 to 25; focusedLabelColor is 10 + 12 + 0 = 22, the
            // same number the descriptor gives that name.
            22 -> (obj as TextFieldColorsRecord).focusedLabelColor
            23 -> (obj as TextFieldColorsRecord).unfocusedLabelColor
            24 -> (obj as TextFieldColorsRecord).disabledLabelColor
            25 -> (obj as TextFieldColorsRecord).errorLabelColor
            // Placeholder block, k = 4, indexes 26 to 29; errorPlaceholderColor is 10 + 16 + 3 =
            // 29.
            26 -> (obj as TextFieldColorsRecord).focusedPlaceholderColor
            27 -> (obj as TextFieldColorsRecord).unfocusedPlaceholderColor
            28 -> (obj as TextFieldColorsRecord).disabledPlaceholderColor
            29 -> (obj as TextFieldColorsRecord).errorPlaceholderColor
            // Supporting text block, k = 5, indexes 30 to 33; disabledSupportingTextColor is 10 +
            // 20 + 2 = 32.
            30 -> (obj as TextFieldColorsRecord).focusedSupportingTextColor
            31 -> (obj as TextFieldColorsRecord).unfocusedSupportingTextColor
            32 -> (obj as TextFieldColorsRecord).disabledSupportingTextColor
            33 -> (obj as TextFieldColorsRecord).errorSupportingTextColor
            // Prefix block, k = 6, indexes 34 to 37; focusedPrefixColor is 10 + 24 + 0 = 34.
            34 -> (obj as TextFieldColorsRecord).focusedPrefixColor
            35 -> (obj as TextFieldColorsRecord).unfocusedPrefixColor
            36 -> (obj as TextFieldColorsRecord).disabledPrefixColor
            37 -> (obj as TextFieldColorsRecord).errorPrefixColor
            // Suffix block, k = 7, indexes 38 to 41, the last block in the table.
            38 -> (obj as TextFieldColorsRecord).focusedSuffixColor
            39 -> (obj as TextFieldColorsRecord).unfocusedSuffixColor
            40 -> (obj as TextFieldColorsRecord).disabledSuffixColor
            // errorSuffixColor, at 10 + 28 + 3 = 41, is the highest index that has a branch. The
            // valid range is therefore exactly 0 to 41, one index per descriptor entry, and 42 is
            // the first value that reaches else.
            41 -> (obj as TextFieldColorsRecord).errorSuffixColor
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Writes value into the property numbered index on obj, using the same numbering as Get, so a
     * value read at index i goes back to the same property when passed in at i. As in Get, an
     * index outside 0 to 41 throws IndexOutOfBoundsException before any cast, and a null or
     * foreign obj throws from the record cast. The value is cast to Color?, so null passes and is
     * assigned. A value of any other type throws ClassCastException before the assignment, leaving
     * the property as it was.
     */
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        // Nothing is returned or checked after the assignment. The when is used only for its
        // branches, and each branch either assigns exactly one property or throws.
        when (index) {
            // Index 0 is focusedTextColor here, in Get and in the first descriptor entry. Changing
            // any one of the three without the others makes a lookup by name write a different
            // property than the one it reads.
            0 -> { (obj as TextFieldColorsRecord).focusedTextColor = value as Color? }
            1 -> { (obj as TextFieldColorsRecord).unfocusedTextColor = value as Color? }
            2 -> { (obj as TextFieldColorsRecord).disabledTextColor = value as Color? }
            3 -> { (obj as TextFieldColorsRecord).errorTextColor = value as Color? }
            // Container writes start at 4, as in Get. For example, a caller holding the descriptor
            // named disabledContainerColor passes 6 and lands on the branch two lines below.
            4 -> { (obj as TextFieldColorsRecord).focusedContainerColor = value as Color? }
            5 -> { (obj as TextFieldColorsRecord).unfocusedContainerColor = value as Color? }
            6 -> { (obj as TextFieldColorsRecord).disabledContainerColor = value as Color? }
            7 -> { (obj as TextFieldColorsRecord).errorContainerColor = value as Color? }
            // The cursor pair occupies 8 and 9 here too. A color sent to 9 goes to
            // errorCursorColor, because the when checks only the number and not which property the
            // caller meant.
            8 -> { (obj as TextFieldColorsRecord).cursorColor = value as Color? }
            9 -> { (obj as TextFieldColorsRecord).errorCursorColor = value as Color? }
            // Indicator writes begin at 10, matching the 10 + 4 × k layout used in Get and in the
            // descriptor indexes.
            10 -> { (obj as TextFieldColorsRecord).focusedIndicatorColor = value as Color? }
            11 -> { (obj as TextFieldColorsRecord).unfocusedIndicatorColor = value as Color? }
            12 -> { (obj as TextFieldColorsRecord).disabledIndicatorColor = value as Color? }
            13 -> { (obj as TextFieldColorsRecord).errorIndicatorColor = value as Color? }
            // Leading icon writes, 14 to 17. The cast of value happens separately in each branch,
            // so the type check is identical for every property and no branch accepts anything but
            // a Color or null.
            14 -> { (obj as TextFieldColorsRecord).focusedLeadingIconColor = value as Color? }
            15 -> { (obj as TextFieldColorsRecord).unfocusedLeadingIconColor = value as Color? }
            16 -> { (obj as TextFieldColorsRecord).disabledLeadingIconColor = value as Color? }
            17 -> { (obj as TextFieldColorsRecord).errorLeadingIconColor = value as Color? }
            // Trailing icon writes, 18 to 21; errorTrailingIconColor at 21 ends this block.
            18 -> { (obj as TextFieldColorsRecord).focusedTrailingIconColor = value as Color? }
            19 -> { (obj as TextFieldColorsRecord).unfocusedTrailingIconColor = value as Color? }
            20 -> { (obj as TextFieldColorsRecord).disabledTrailingIconColor = value as Color? }
            21 -> { (obj as TextFieldColorsRecord).errorTrailingIconColor = value as Color? }
            // Label writes, 22 to 25; a call with index 25 and a null value assigns null to
            // errorLabelColor rather than throwing.
            22 -> { (obj as TextFieldColorsRecord).focusedLabelColor = value as Color? }
            23 -> { (obj as TextFieldColorsRecord).unfocusedLabelColor = value as Color? }
            24 -> { (obj as TextFieldColorsRecord).disabledLabelColor = value as Color? }
            25 -> { (obj as TextFieldColorsRecord).errorLabelColor = value as Color? }
            // Placeholder writes, 26 to 29, found with the same 10 + 4 × k rule, k = 4.
            26 -> { (obj as TextFieldColorsRecord).focusedPlaceholderColor = value as Color? }
            27 -> { (obj as TextFieldColorsRecord).unfocusedPlaceholderColor = value as Color? }
            28 -> { (obj as TextFieldColorsRecord).disabledPlaceholderColor = value as Color? }
            29 -> { (obj as TextFieldColorsRecord).errorPlaceholderColor = value as Color? }
            // Supporting text writes, 30 to 33, k = 5 in the layout rule.
            30 -> { (obj as TextFieldColorsRecord).focusedSupportingTextColor = value as Color? }
            31 -> { (obj as TextFieldColorsRecord).unfocusedSupportingTextColor = value as Color? }
            32 -> { (obj as TextFieldColorsRecord).disabledSupportingTextColor = value as Color? }
            33 -> { (obj as TextFieldColorsRecord).errorSupportingTextColor = value as Color? }
            // Prefix writes, 34 to 37, k = 6.
            34 -> { (obj as TextFieldColorsRecord).focusedPrefixColor = value as Color? }
            35 -> { (obj as TextFieldColorsRecord).unfocusedPrefixColor = value as Color? }
            36 -> { (obj as TextFieldColorsRecord).disabledPrefixColor = value as Color? }
            37 -> { (obj as TextFieldColorsRecord).errorPrefixColor = value as Color? }
            // Suffix writes, 38 to 41, k = 7, the last block.
            38 -> { (obj as TextFieldColorsRecord).focusedSuffixColor = value as Color? }
            39 -> { (obj as TextFieldColorsRecord).unfocusedSuffixColor = value as Color? }
            40 -> { (obj as TextFieldColorsRecord).disabledSuffixColor = value as Color? }
            // The last branch is 41, matching the highest descriptor index. A new property needs a
            // branch here, a branch in Get and a descriptor entry with the next free index, 42;
            // otherwise calls for it fall to else.
            41 -> { (obj as TextFieldColorsRecord).errorSuffixColor = value as Color? }
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        // One accessor instance is shared by every property descriptor.
        @JvmField
        val descriptor: ClassDescriptor = TextFieldColorsAccessor().let { accessor ->
            ClassDescriptor(
                cls = TextFieldColorsRecord::class.java,
                annotations = arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())),
                properties = arrayOf(
                    PropertyDescriptor(
                        name = "focusedTextColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 0,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "unfocusedTextColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 1,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "disabledTextColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 2,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "errorTextColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 3,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "focusedContainerColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 4,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "unfocusedContainerColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 5,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "disabledContainerColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 6,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "errorContainerColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 7,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "cursorColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 8,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "errorCursorColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 9,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "focusedIndicatorColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 10,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "unfocusedIndicatorColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 11,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "disabledIndicatorColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 12,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "errorIndicatorColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 13,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "focusedLeadingIconColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 14,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "unfocusedLeadingIconColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 15,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "disabledLeadingIconColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 16,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "errorLeadingIconColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 17,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "focusedTrailingIconColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 18,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "unfocusedTrailingIconColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 19,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "disabledTrailingIconColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 20,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "errorTrailingIconColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 21,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "focusedLabelColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 22,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "unfocusedLabelColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 23,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "disabledLabelColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 24,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "errorLabelColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 25,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "focusedPlaceholderColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 26,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "unfocusedPlaceholderColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 27,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "disabledPlaceholderColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 28,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "errorPlaceholderColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 29,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "focusedSupportingTextColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 30,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "unfocusedSupportingTextColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 31,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "disabledSupportingTextColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 32,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "errorSupportingTextColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 33,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "focusedPrefixColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 34,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "unfocusedPrefixColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 35,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "disabledPrefixColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 36,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "errorPrefixColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 37,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "focusedSuffixColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 38,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "unfocusedSuffixColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 39,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "disabledSuffixColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 40,
                        accessor = accessor
                    ),
                    PropertyDescriptor(
                        name = "errorSuffixColor",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                        type = TypeDescriptors.of(Color::class.java, true, null),
                        index = 41,
                        accessor = accessor
                    )
                ),
                methods = arrayOf(
                    DismissEventHandler(name = "component1", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component2", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component3", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component4", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component5", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component6", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component7", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component8", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component9", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component10", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component11", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component12", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component13", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component14", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component15", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component16", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component17", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component18", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component19", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component20", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component21", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component22", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component23", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component24", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component25", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component26", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component27", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component28", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component29", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component30", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component31", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component32", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component33", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component34", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component35", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component36", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component37", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component38", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component39", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component40", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component41", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "component42", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "copy", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "toString", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "hashCode", visibility = Visibility.PUBLIC),
                    DismissEventHandler(name = "equals", visibility = Visibility.PUBLIC)
                )
            )
        }
    }
}
