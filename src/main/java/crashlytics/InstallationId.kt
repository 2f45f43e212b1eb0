/*
 * Holds an installation's fid and auth token, and toString labels it FirebaseInstallationId.
 */
package crashlytics

data class InstallationId(
    val fid: String?,
    val authToken: String?,
) {
    override fun toString(): String {
        return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
    }
}
