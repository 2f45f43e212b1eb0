/*
 * Holds one thread's name, state, stack text and crashed flag, printed compactly.
 */
package anr

data class ThreadDump(
  val threadName: String,
  val threadState: String,
  val stackTrace: String,
  val crashed: Boolean
) {

  override fun toString(): String {
    return "ThreadDump(name=$threadName, state=$threadState, stack=$stackTrace, crashed=$crashed)"
  }
}
