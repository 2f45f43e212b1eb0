// Stand-in for an obfuscated class of the app's libraries (R8 name of Kotlin's collection
// helpers, not served under it): listOf over an array, as app/util2/TaskHolder builds Datadog's log
// targets with it.
package kotlin.collections;

import java.util.Arrays;
import java.util.List;

public final class b0_2 {
    private b0_2() {}

    public static <T> List<T> k(T[] elements) {
        return Arrays.asList(elements);
    }
}
