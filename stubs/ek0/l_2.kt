// Stand-in for an obfuscated class of the app's libraries (R8 name of a cancellable continuation),
// as app/util2/TaskHolder resumes it with the billing config's country.
package ek0

interface l_2 {
    fun resumeWith(result: Any?)
}
