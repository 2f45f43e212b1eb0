/*
 * A serializable sealed base class for user trait arguments, with no members.
 */
package com.velnelia.paywall.core

import kotlinx.serialization.Serializable

@Serializable
sealed class HeliumUserTraitsArgument
