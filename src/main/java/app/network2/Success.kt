/*
 * Result variant holding a successful call's body as an untyped Any.
 */
package app.network2

data class Success(val body: Any) : NetworkResponse<Any>()
