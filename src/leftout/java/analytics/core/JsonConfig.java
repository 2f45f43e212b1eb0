/*
 * Holds one shared JsonObject built from t0_2.d(); loading the class also constructs an a_2 from l0_2.d.
 */
package analytics.core;

import kotlin.collections.l0_2;
import kotlin.collections.t0_2;
import kotlinx.serialization.json.a_2;
import kotlinx.serialization.json.JsonObject;

public abstract class JsonConfig {
    public static final JsonObject json = new JsonObject(t0_2.d());

    static {
        new a_2(l0_2.d);
    }
}
