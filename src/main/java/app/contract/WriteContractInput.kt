/*
 * A Serializable input that carries a mutable ArrayList of URIs. Its equality, hash code and text
 * form all depend only on that list.
 */
package app.contract

import android.net.Uri
import java.io.Serializable

class WriteContractInput constructor(
    val uris: ArrayList<Uri>
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (!(other is WriteContractInput)) {
            return false
        }
        if (this.uris != other.uris) {
            return false
        }
        return true
    }

    /**
     * The hash is taken from the list, so two inputs that are equal also share a hash code.
     * Changing the list after the input is stored in a hashed collection changes that hash.
     */
    override fun hashCode(): Int {
        return this.uris.hashCode()
    }

    override fun toString(): String = "WriteContractInput(uris=${this.uris})"
}
