/*
 * The state behind a screen that can be switched on and off.
 */
package app.ui

open class ArticleViewModel {
    @JvmField
    var enabled: Boolean = true

    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
