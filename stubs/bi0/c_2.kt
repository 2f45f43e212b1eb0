// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): lookup locations.
package bi0

enum class c_2 { FROM_JAVA_LOADER }
