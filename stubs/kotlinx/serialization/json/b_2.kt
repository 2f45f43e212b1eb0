// The R8 name of kotlinx.serialization (served) JsonObject, as the tree imports it.
package kotlinx.serialization.json

typealias b_2 = JsonObject
