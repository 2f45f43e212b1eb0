/*
 * Wraps a t0_2 handle in a d1_2 subclass so the handle stays reachable.
 */
package app.navigation

import androidx.lifecycle.d1_2
import androidx.lifecycle.t0_2

internal class SavedStateHandleHolder(val handle: t0_2) : d1_2()
