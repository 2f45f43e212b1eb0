// Stand-in for React Native (not served): maps the names of React Native's merged native libraries
// for SoLoader. This tree holds none of them, so a name maps to itself.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping {
    override fun mapLibName(input: String): String = input

    override fun invokeJniOnload(libraryName: String) {}
}
