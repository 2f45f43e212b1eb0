/*
 * Wraps one query string; toString labels it Query rather than Query2.
 */
package app.conversation2

data class Query2(val value: String) {
  override fun toString(): String = "Query(value=$value)"
}
