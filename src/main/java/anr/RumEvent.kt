/*
 * Bundles a throwable, message and thread dumps, with compact printing.
 */
package anr

internal data class RumEvent(
  val throwable: Throwable,
  val message: String,
  val threads: ArrayList<ThreadDump>
) {

  override fun toString(): String {
    return "Rum(throwable=$throwable, message=$message, threads=$threads)"
  }
}
