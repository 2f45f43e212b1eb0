// The R8 name of kotlinx.serialization (served) JsonObject, as the tree imports it.
package kotlinx.serialization.json

typealias c_2 = JsonObject
