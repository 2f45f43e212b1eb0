// Stand-in for the Intercom Android SDK's carousel response model (the SDK is not served), named
// by app/deduper/IntercomApi; no job reads it yet.
package io.intercom.android.sdk.models.carousel

class CarouselResponse { class Builder }
