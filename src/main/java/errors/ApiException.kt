/*
 * A payment API call that could not be made or that the server refused.
 */
package errors

class ApiException(message: String) : Exception(message)
