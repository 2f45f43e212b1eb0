/*
 * Result variant for an I/O failure, holding its IOException.
 */
package app.network2

import java.io.IOException

data class NetworkError(val error: IOException) : NetworkResponse<Nothing>()
