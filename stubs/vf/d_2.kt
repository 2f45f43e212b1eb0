// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): the log
// message of a failed Datadog upload response, for maintainers (0) or telemetry (1), as
// app/util2/TaskHolder kind 24 logs it.
package vf

class d_2(private val response: app.bridge3.p0_2, private val kind: Int) : () -> String {
    override fun invoke(): String =
        if (kind == 0) "Unable to fetch the remote configuration (HTTP ${response.code})"
        else "Remote configuration request failed with HTTP ${response.code}"
}
