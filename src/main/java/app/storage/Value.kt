/*
 * Pairs a bitmap with an untyped extras map in one immutable record.
 */
package app.storage

import android.graphics.Bitmap

data class Value(val bitmap: Bitmap, val extras: Map<*, *>)
