/*
 * The form in which the messenger's DataStores keep a string: Base64 of its UTF-8 bytes, written
 * by encodeStoredValue and read back by decodeStoredValue.
 */
package app.bridge

import android.util.Base64

fun String.encodeStoredValue(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

fun String.decodeStoredValue(): String = String(Base64.decode(this, Base64.NO_WRAP), Charsets.UTF_8)
