/*
 * The SDK settings' logger type, and the override of the backend's base URL (e.g. a local backend).
 */
package app.config

typealias Logger = logging.Logger

data class ApiOverrides(val baseUrl: String)
