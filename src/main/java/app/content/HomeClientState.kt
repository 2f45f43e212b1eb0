/*
 * Groups the optional home and messenger responses with a header-image loaded flag.
 */
package app.content

import app.network2.NetworkResponse
import io.intercom.android.sdk.m5.home.data.HomeV2Response
import io.intercom.android.sdk.models.OpenMessengerResponse

public data class HomeClientState(
	val homeResponse: NetworkResponse<HomeV2Response>?,
	val openMessengerResponse: NetworkResponse<OpenMessengerResponse>?,
	val isHeaderImageLoaded: Boolean
)
