/*
 * A one-argument function whose behavior kind selects: kind 0 tests a File's age, and any other
 * value fills an i0_2 keyframe set.
 */
package app.config

import java.io.File
import o2.t_2
import z.i0_2
import z.x_2

class ExpiryOrKeyframesFunction(
    val nowMillis: Long,
    val maxAgeMillis: Long,
    val kind: Int
) : (Any?) -> Any? {
        override fun invoke(p: Any?): Any? {
            return when(kind) {
                0 -> {
                    // Any argument that is not a File throws ClassCastException. Example: now
                    // 1000, lastModified 400, maxAge 600 gives 600 >= 600, so true.
                    val file = p as File
                    (nowMillis - file.lastModified()) >= maxAgeMillis
                }
                else -> {
                    // In this mode nowMillis and maxAgeMillis are used only as values wrapped in
                    // t_2, and the result is Unit.
                    val keyframes = p as i0_2
                    keyframes.a = 3200
                    val easing = x_2.d
                    keyframes.a(850, t_2(nowMillis)).b = easing
                    keyframes.a(1850, t_2(nowMillis))
                    keyframes.a(2200, t_2(maxAgeMillis)).b = easing
                    keyframes.a(3200, t_2(maxAgeMillis))
                    Unit
                }
            }
        }
    }
