// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): the
// listener app/util2/TaskHolder kind 2 tells whether the device is online. While a request is in
// flight (d holds it) the answer waits in w; otherwise b reports at once.
package ic

import java.util.concurrent.atomic.AtomicReference

open class m_2 {
    @JvmField
    val d = AtomicReference<Any?>(null)

    @JvmField
    var w = false

    open fun b() {}
}
