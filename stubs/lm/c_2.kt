// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): Datadog's
// request factory, as app/util2/TaskHolder kind 24 holds it.
package lm

interface c_2
