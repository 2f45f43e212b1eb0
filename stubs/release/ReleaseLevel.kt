// The app's name for React Native's release level (stand-in in com/facebook/react/common).
package release

typealias ReleaseLevel = com.facebook.react.common.ReleaseLevel
