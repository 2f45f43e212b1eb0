/*
 * Groups the optional home and messenger responses with a header-image loaded flag.
 */
package app.content

import app.network2.NetworkResponse

public data class HomeClientState(
	val homeResponse: NetworkResponse?,
	val openMessengerResponse: NetworkResponse?,
	val isHeaderImageLoaded: Boolean
)
