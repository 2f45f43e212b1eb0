// The tree's name for React Native's @ReactModule (stand-in in com/facebook/react).
package vn

typealias ReactModule = com.facebook.react.module.annotations.ReactModule
