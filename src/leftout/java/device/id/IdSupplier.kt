/*
 * Supplies an identifier derived from the UUID that TaggedHolder keeps for the current React
 * context. Kind 0 returns that UUID as a string. Any other kind turns the same UUID into a double
 * in [0, 1), so a given UUID always yields the same number.
 */
package device.id

import core.RandomSourceHolder
import app.util2.TaggedHolder
import util.NumberUtils

class IdSupplier(val provider: IdModule, val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (this.kind) {
            0 -> {
                // Both branches need the React context and throw IllegalArgumentException while it
                // is null.
                val context = provider.appContext.contextSource.reactContext ?: throw IllegalArgumentException("React Application Context is null")
                TaggedHolder(context).uuid.toString()
            }
            else -> {
                val context = provider.appContext.contextSource.reactContext ?: throw IllegalArgumentException("React Application Context is null")
                val uuid = TaggedHolder(context).uuid
                // Xor of the two 64-bit halves folds the UUID into one seed for the mixing steps
                // below.
                val l = uuid.mostSignificantBits xor uuid.leastSignificantBits
                val random = RandomSourceHolder.instance
                // Mixes the UUID bits into a value in [0, 1) built from the top 53 bits.
                val l1 = (l xor (l ushr 30)) * -4658895280553007687L
                val l2 = (l1 xor (l1 ushr 27)) * -7723592293110705685L
                NumberUtils.longToDouble((l2 xor (l2 ushr 31)) ushr 11) / 9.007199254740992E15
            }
        }
    }
}
