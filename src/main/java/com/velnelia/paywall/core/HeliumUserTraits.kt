package com.velnelia.paywall.core

/**
 * Holds user traits as a map from string keys to values of any type.
 */
data class HeliumUserTraits(val traits: Map<String, Any>)
