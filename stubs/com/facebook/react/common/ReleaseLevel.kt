// Stand-in for React Native (not served): the release level of the new architecture's flags.
package com.facebook.react.common

enum class ReleaseLevel { EXPERIMENTAL, CANARY, STABLE }
