/*
 * Holds one shared c_2 built from t0_2.d(); loading the class also constructs an a_2 from l0_2.d.
 */
package analytics.core;

import kotlin.collections.l0_2;
import kotlin.collections.t0_2;
import kotlinx.serialization.json.a_2;
import kotlinx.serialization.json.c_2;

public abstract class JsonConfig {
    public static final c_2 json = new c_2(t0_2.d());

    static {
        new a_2(l0_2.d);
    }
}
