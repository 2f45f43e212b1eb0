/*
 * Carries a camera target URI together with its picker options as one Serializable value.
 */
package app.imagepicker

import expo.modules.imagepicker.ImagePickerOptions

import java.io.Serializable

internal data class CameraContractOptions(
    val uri: String,
    val options: ImagePickerOptions
) : Serializable
