// Stand-in for React Native (not served): the edge-to-edge feature flag.
package com.facebook.react.views.view

var isEdgeToEdgeFeatureFlagOn: Boolean = false
    private set

fun setEdgeToEdgeFeatureFlagOn() {
    isEdgeToEdgeFeatureFlagOn = true
}
