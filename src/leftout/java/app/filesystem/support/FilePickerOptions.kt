/*
 * Holds file-picker settings as a serializable value object that is compared field by field.
 */
package app.filesystem.support

import android.net.Uri
import app.helpers.ImageUtils
import hashing.HashUtils
import java.io.Serializable

class FilePickerOptions(val initialUri: Uri?, val mimeTypes: List<*>, val multipleFiles: Boolean, val pickerType: TextFieldState3) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilePickerOptions) return false
        if (initialUri != other.initialUri) return false
        if (mimeTypes != other.mimeTypes) return false
        if (multipleFiles != other.multipleFiles) return false
        if (pickerType != other.pickerType) return false
        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order with a multiplier of 31: a null initialUri
        // contributes 0, then mimeTypes and multipleFiles are mixed in, and pickerType's hash is
        // added last, so objects that equals treats as equal hash alike.
        val h = HashUtils.combineBoolean(ImageUtils.hashList((initialUri?.hashCode() ?: 0) * 31, 31, mimeTypes), 31, multipleFiles)
        return pickerType.hashCode() + h
    }

    override fun toString(): String {
        return "FilePickerContractOptions(initialUri=$initialUri, mimeTypes=$mimeTypes, multipleFiles=$multipleFiles, pickerType=$pickerType)"
    }
}
