package com.velnelia.paywall.core

/**
 * Holds user traits as a map from string keys to typed trait arguments.
 */
data class HeliumUserTraits(val traits: Map<String, HeliumUserTraitsArgument>)
