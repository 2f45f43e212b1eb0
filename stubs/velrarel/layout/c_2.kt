// Stand-in for private state of androidx.recyclerview's AsyncDifferConfig.Builder (R8 name, not
// served): the lock (a) and the diff executor (b) that every differ's builder shares, created once.
package velrarel.layout

import java.util.concurrent.ExecutorService

object c_2 {
    @JvmField val a = Any()

    @JvmField var b: ExecutorService? = null
}
