/*
 * Pairs an f_2 value with an integer of configuration flags.
 */
package app.imagevector

import v2.f_2

data class ImageVectorEntry(
    val imageVector: f_2,
    val configFlags: Int
)
