// The tree's name for React Native's @ReactModule (stand-in in com/facebook/react).
package moduleannotation

typealias ModuleAnnotation = com.facebook.react.module.annotations.ReactModule
