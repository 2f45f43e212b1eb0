/*
 * Identifies a remote caller by package name, process id and user id, and defines when two such
 * callers count as the same one.
 */
package app.support;

import android.text.TextUtils;

import java.util.Objects;

/**
 * Contains information about a controller that communicates with a session.
 */
public class RemoteUserInfo {
    public final int pid;
    public final int uid;
    public final String packageName;

    public RemoteUserInfo(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof RemoteUserInfo userInfo)) {
            return false;
        }

        int uid2 = userInfo.uid;
        String packageName2 = userInfo.packageName;
        int pid2 = userInfo.pid;
        int uid = this.uid;
        String packageName = this.packageName;
        int pid = this.pid;

        // A negative pid on either side is treated as unknown, so only package and uid are
        // compared; for example pid -1 equals pid 1234 when package and uid match.
        if (pid < 0 || pid2 < 0) {
            return TextUtils.equals(packageName, packageName2) && uid == uid2;
        }

        return TextUtils.equals(packageName, packageName2) && pid == pid2 && uid == uid2;
    }

    @Override
    public final int hashCode() {
        // The pid is left out of the hash because equality may ignore it; including it would give
        // equal objects different hashes.
        return Objects.hash(packageName, uid);
    }
}
