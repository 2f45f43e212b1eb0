/*
 * Turns an argument into a side effect or a JSON string, depending on the mode fixed at
 * construction. Modes 0 to 4 treat the argument as a q3.c0_2 and pass it to q3.z_2.g with a label
 * joined from clickAction and routeName. Any other mode treats the argument as a JSON object
 * string. It sets or removes one key and returns the result re-serialised.
 */
package app.conversation

import app.device.ServiceRunner
import app.headers.ParamString
import app.validation.ParamValidator
import org.json.JSONObject
import java.util.Collections
import java.util.LinkedHashMap

/**
 * clickAction is only interpolated into text in modes 0 to 4. In the JSON mode a null clickAction
 * means "delete routeName" rather than storing a null value.
 */
class AttributeLambda(
    val mode: Int,
    val clickAction: String?,
    val routeName: String,
) : Function1<Any?, Any> {

    /**
     * A wrong argument type for the mode fails at the cast with a ClassCastException before any
     * call is made.
     */
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                // Mode 0 joins with a single space, giving "a b" for clickAction "a" and routeName
                // "b". Modes 1 to 4 join with a comma and a space.
                q3.z_2.g(p1 as q3.c0_2, "$clickAction $routeName")
                return Unit
            }
            1 -> {
                q3.z_2.g(p1 as q3.c0_2, "$clickAction, $routeName")
                return Unit
            }
            2 -> {
                q3.z_2.g(p1 as q3.c0_2, "$clickAction, $routeName")
                return Unit
            }
            3 -> {
                q3.z_2.g(p1 as q3.c0_2, "$clickAction, $routeName")
                return Unit
            }
            4 -> {
                val receiver = p1 as q3.c0_2
                // Only mode 4 calls q3.z_2.j with 0 on the receiver, and it does so before the
                // label call.
                q3.z_2.j(receiver, 0)
                q3.z_2.g(receiver, "$clickAction, $routeName")
                return Unit
            }
            else -> {
                val json   = p1 as String?
                val params = json?.let { JSONObject(it) }
                // A null JSON string yields an empty LinkedHashMap. Otherwise the parsed map is
                // copied with toMutableMap, so the edit below never writes into the map
                // ServiceRunner.parse returned.
                val state  = params?.let { ServiceRunner.parse(it).toMutableMap() } ?: LinkedHashMap<String, String>()

                if (clickAction != null) {
                    // With json "{}", routeName "k" and clickAction "x", the map becomes {k=x}.
                    // With clickAction null, key "k" is removed if present and nothing else
                    // changes.
                    state[routeName] = clickAction
                } else {
                    state.remove(routeName)
                }

                val snapshot = state.toMap()
                val asParam = snapshot.mapValues { (_, v) -> ParamString.of(v) }
                // Every key, including untouched ones from the input, goes through
                // ParamValidator.validate before anything is returned.
                for (k in asParam.keys) ParamValidator.validate(k)
                val orderedAll = Collections.unmodifiableMap(asParam)
                val built = buildString {
                    var sep = ""
                    for ((k, param) in orderedAll) {
                        append(sep)
                        append(k)
                        if (param.get() == true) {
                            param.formatter().appendTo(this)
                        } else {
                            append("=")
                            param.appendTo(this)
                        }
                        sep = ", "
                    }
                }
                // The return value is built from snapshot, the plain string map, and not from the
                // formatted text above.
                return JSONObject(snapshot).toString()
            }
        }
    }
}
