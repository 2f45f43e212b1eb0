// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them):
// Datadog's SDK version provider, as app/util2/TaskHolder kind 22 asks whether the SIM carrier id
// can be read (API 28 and up).
package kg

interface c_2

class a_2(@JvmField val e: Boolean) : c_2
