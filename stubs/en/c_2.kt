// The tree's name for React Native's BaseReactPackage (stand-in in com/facebook/react).
package en

typealias c_2 = com.facebook.react.BaseReactPackage
