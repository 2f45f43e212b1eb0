// Stand-in for an obfuscated class of the app's libraries (R8 name of Kotlin's empty set, not
// served under it), as app/util2/TaskHolder kind 15 starts its third slot with it.
package kotlin.collections;

import java.util.Collections;
import java.util.Set;

public final class n0_2 {
    private n0_2() {}

    public static final Set<Object> d = Collections.emptySet();
}
