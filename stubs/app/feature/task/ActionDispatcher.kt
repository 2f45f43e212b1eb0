// Kotlin's bound function reference (kotlin.jvm.internal.FunctionReferenceImpl as a Function1),
// which R8 merged with others into the tree's app/feature/task/ActionDispatcher: the control
// panel's adapter takes the activity's ::onVersionSelected under this name.
package app.feature.task

typealias ActionDispatcher = (app.paywall.cards.VersionRowUiModel) -> Unit
