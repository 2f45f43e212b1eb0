/*
 * A Serializable input that carries a list of content URIs. Its equality, hash code and text form
 * all depend only on that list.
 */
package app.contract

import android.net.Uri
import java.io.Serializable

class DeleteContractInput constructor(
    val uris: List<Uri>
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (!(other is DeleteContractInput)) {
            return false
        }
        // Lists are compared element by element and in order, so the same URIs in a different
        // order make two inputs unequal.
        if (this.uris != other.uris) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return this.uris.hashCode()
    }

    override fun toString(): String = "DeleteContractInput(uris=${this.uris})"
}
