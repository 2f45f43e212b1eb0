// Stand-in for expo-modules-core (not served): holds a composable view's content function and
// the props it is called with.
package expo.modules.kotlin.views

open class ComposeFunctionHolder<P>(val name: String, val props: P?)
