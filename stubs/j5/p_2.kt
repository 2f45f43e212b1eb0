// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a failure callback with no response.
package j5

interface p_2 {
    fun onFailure()
}
