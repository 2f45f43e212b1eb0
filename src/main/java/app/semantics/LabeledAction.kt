/*
 * A semantics action with an optional label.
 */
package app.semantics

data class LabeledAction(val label: String?, val action: Function<Boolean>?)
