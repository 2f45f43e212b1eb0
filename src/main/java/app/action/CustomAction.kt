/*
 * Wraps a raw string as a button action printed as Custom(value=...).
 */
package app.action

data class CustomAction(val value: String) : ButtonAction {

    override fun toString(): String {
        return "Custom(value=$value)"
    }
}
