/*
 * Adapts one untyped function to both RecoveryHandler and FloatToValueMapper, so a single lambda
 * answers recovery causes and float mappings.
 */
package app.paywall.webview

import app.recovery.RecoveryCause
import app.recovery.RecoveryHandler

/** Passes every input to [produceNewData] and returns its result. */
internal class FunctionCallbackAdapter(
    private val produceNewData: (Any?) -> Any?,
) : RecoveryHandler, FloatToValueMapper {
    override fun handle(cause: RecoveryCause): Any? = produceNewData(cause)
    override fun map(value: Float): Any? = produceNewData(value)
}
