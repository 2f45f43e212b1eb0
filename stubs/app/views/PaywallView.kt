// Stand-in for react-native-screens' dimming view (library internals under an R8 name): a plain
// view whose alpha the dismiss animation fades.
package app.views

typealias PaywallView = android.view.View
