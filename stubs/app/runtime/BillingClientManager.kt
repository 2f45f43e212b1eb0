// The tree's name for React Native's activity delegate (stand-in in com/facebook/react).
package app.runtime

typealias BillingClientManager = com.facebook.react.ReactActivityDelegate
