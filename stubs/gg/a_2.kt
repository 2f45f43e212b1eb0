// Stand-in for an obfuscated class of the app's libraries (R8 name of RevenueCat's customer-info
// callback): an error (a) or the customer info, as app/util2/TaskHolder relays them.
package gg

interface a_2 {
    fun a(error: zy.d2_2)

    fun onReceived(customerInfo: zy.r_2)
}
