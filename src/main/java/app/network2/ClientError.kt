/*
 * Result variant that carries any Throwable from a failed call.
 */
package app.network2

data class ClientError(val error: Throwable) : NetworkResponse<Nothing>()
