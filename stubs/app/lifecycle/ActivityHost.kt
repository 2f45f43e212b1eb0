// The tree's name for androidx.activity's ComponentActivity, the base of the paywall screens
// (app/lifecycle/DeferredRunnable holds its two lambdas: super.onBackPressed and invalidateMenu).
package app.lifecycle

typealias ActivityHost = androidx.activity.ComponentActivity
