/*
 * The app's list of React Native packages, in the order they are handed to the React host.
 */
package com.facebook.react

import android.app.Application

class PackageList(private val application: Application) {
    val packages: List<ReactPackage>
        get() = listOf(expo.modules.ExpoModulesPackage())
}
