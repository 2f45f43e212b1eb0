// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): the
// holder of the view that plays the paywall's haptics (d, set as receiver by the page's binding),
// as app/util2/TaskHolder kind 23 posts to it.
package km

open class h_2(@JvmField var d: Any? = null) {
    var receiver: Any?
        get() = d
        set(value) { d = value }
}
