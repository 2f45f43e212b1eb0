// Stand-in for React Native (not served): an application that owns the React host.
package com.facebook.react

interface ReactApplication {
    val reactHost: ReactHost
}
