/*
 * Packs the crop source URI, picker options, output file and compression format into one
 * Serializable value, and serializing it requires every field to be serializable.
 */
package app.imagepicker

import android.graphics.Bitmap

import expo.modules.imagepicker.ImagePickerOptions

import java.io.File
import java.io.Serializable

internal data class CropImageContractOptions(
    val sourceUri: String,
    val options: ImagePickerOptions,
    val outputFile: File,
    val compressFormat: Bitmap.CompressFormat
) : Serializable
