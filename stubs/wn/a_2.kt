// The tree's name for React Native's ReactModuleInfoProvider (stand-in in com/facebook/react).
package wn

typealias a_2 = com.facebook.react.module.model.ReactModuleInfoProvider
