/*
 * Value holder for a form sheet's settings. As a data class it gets field-by-field equality and
 * copy.
 */
package paywall.dialog

internal data class FormSheetConfig(
    val isOpen: Boolean,
    val detents: List<FormSheetMeasurement>,
    val prefersGrabberVisible: Boolean,
    val initialDetentIndex: Int,
    val preferredCornerRadius: Float,
    val nativeContainerBackgroundColor: Int?,
)
