// The tree's other name for React Native's @ReactModule (stand-in in com/facebook/react).
package vn

typealias a_2 = com.facebook.react.module.annotations.ReactModule
