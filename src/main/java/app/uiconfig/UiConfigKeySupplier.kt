/*
 * Function object giving the fixed topic name that getUiConfig passes along.
 */
package app.uiconfig

// Supplies the ui_config topic name.
object UiConfigKeySupplier : () -> String {
    override fun invoke(): String = "ui_config"
}
