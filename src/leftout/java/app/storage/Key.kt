/*
 * Identifies a stored entry by a string key plus string extras and can be written to a Parcel.
 */
package app.storage

import android.os.Parcel
import android.os.Parcelable

data class Key(val key: String, val extras: Map<String, String>) : Parcelable {

    constructor(key: String) : this(key, mapOf())

    override fun describeContents(): Int = 0

    /**
     * Writes the key, then the extras count, then each key and value in turn; any reader must
     * consume the data in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(extras.size)
        for ((k, v) in extras) {
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    companion object {
        @Suppress("unused", "UNCHECKED_CAST")
        @java.lang.Deprecated
        @JvmField
        val CREATOR: Parcelable.Creator<Key> = android.support.v4.media.a_2(7) as Parcelable.Creator<Key>
    }
}
