// Stand-in for an obfuscated class of the app's libraries (R8 name of RevenueCat's customer-info
// callback), as app/util2/TaskHolder forwards an outcome to it.
package zr

interface m_2 {
    fun a(error: zy.d2_2)

    fun onReceived(customerInfo: zy.r_2)
}
