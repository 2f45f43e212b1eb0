// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them):
// WorkManager's constraint trackers (a state source, and the network one), as app/util2/TaskHolder
// kind 9 hands them to its controllers.
package hb

interface b_2 {
    fun d(controller: Any?)
}

interface a_2 : b_2

interface g_2 : b_2
