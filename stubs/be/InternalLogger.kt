// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them):
// Datadog's internal logger, its levels and targets, as app/util2/TaskHolder (kinds 18, 22, 24)
// logs through vm0.d_2.
package be

interface d_2 {
    fun log(level: b_2, targets: List<c_2>, message: () -> String, throwable: Throwable?)
}

enum class b_2 { VERBOSE, DEBUG, INFO, WARN, ERROR }

enum class c_2 { USER, MAINTAINER, TELEMETRY }
